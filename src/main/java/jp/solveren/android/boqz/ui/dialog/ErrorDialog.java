package jp.solveren.android.boqz.ui.dialog;

import android.content.Context;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.device.StartupAction;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * <p>
 * Not shown if another instance of this class with an equal or higher
 * recovery action is being displayed.
 * </p>
 * 
 */
public class ErrorDialog extends AutoDismissDialog {

	private static final String TAG = ErrorDialog.class.getSimpleName();

	/**
	 * The instance being displayed, referenced by listeners.
	 */
	static ErrorDialog current;

	/**
	 * True if anyone of these instances is being displayed.
	 */
	static boolean showing = false;

	/**
	 * The lock which is expected to be obtained by a thread at a moment.
	 */
	static Object LOCK = new Object();

	/**
	 * Compared with the current dialog's action in show(). A strictly higher action replaces the
	 * current dialog; an equal or lower one is dropped.
	 */
	StartupAction errorAction;

	/**
	 * cancelled decides between closing the player and the callback for THROUGH errors.
	 * dismissedForOverride makes the dismiss listener skip the recovery.
	 */
	boolean cancelled, dismissedForOverride;

	private ErrorCode errorInfo;

	private String message;


	public ErrorDialog(Context context, DialogCallback dismissListener, ErrorCode errorInfo,
			Object... messageParameters) {

		super(context);
		Validate.isTrue(context instanceof MainActivity);
		this.cancelled = false;
		this.errorInfo = errorInfo;
		this.errorAction = errorInfo.getRecovery();

		super.setButton(BUTTON_NEUTRAL, context.getText(R.string.ok), new ErrorOkListener(this));
		super.setOnCancelListener(new ErrorCancelListener(this));
		super.setOnDismissListener(new ErrorDismissListener(this, context, dismissListener, errorInfo));

		Logger.info(TAG, errorInfo.getDetail() + errorInfo.getCode());

		super.setCancelable(true);
		String code = new StringBuilder(" (").append(errorInfo.getDetail()).append(errorInfo.getCode()).append(")")
				.toString();
		// messageParameters fill the placeholders of the error text. Detail and code are appended
		// in brackets: detail "E" and code 12 give " (E12)".
		this.message = String.format(errorInfo.getMessage(context), messageParameters) + code;
		super.setMessage(this.message);
	}


	public static ErrorDialog getCurrent() {

		synchronized (LOCK) {
			return current;
		}
	}


	public void setCountdownMessage(long delay, String counterFormat) {
		super.setAutoDismissDelay(delay);
		if (StringUtils.isEmpty(this.errorInfo.getDetail())) return;

		// Now the delay must be more than 0; set the message here instead of
		// creation
		int DELAY_DIVISOR = 1000;
		// Whole seconds, truncated: 4500 ms shows as 4.
		long sec = delay / DELAY_DIVISOR;
		// counterFormat takes the base message first and the seconds second.
		this.setMessage(String.format(counterFormat, this.message, sec));
	}


	/**
	 * Dismisses this dialog without running its dismiss listener.
	 */
	public void dismissSilently() {
		synchronized (LOCK) {
			// Shared state is cleared only when this is the dialog on display, so a replaced
			// dialog cannot clear its successor.
			if (current == this) {
				current = null;
				showing = false;
			}
			// The listener is removed first so that dismiss() runs no recovery action.
			super.setOnDismissListener(null);
			dismiss();
		}
	}


	/**
	 * Check if any other instance is being shown; if so, let new one take place
	 * and override it when its recovery action is higher.
	 */
	@Override
	public void show() {
		synchronized (LOCK) {
			// If the actions are equal, the dialog already on display stays; only a higher
			// recovery action replaces it.
			if (showing) {
				// if the other is overridable to me, just override it to make
				// show me;
				// otherwise, do not show me at all.
				if (this.errorAction.compareTo(current.errorAction) <= 0) {
					Logger.info(TAG, "not overridable error is already showed");
					return;
				}
				// Set before dismiss() so the old dialog's listener returns without resetting
				// showing or current and without running its recovery.
				current.dismissedForOverride = true;
				current.dismiss();
			}
			// The dismiss listener later acts on whatever dialog is current at that time.
			current = ErrorDialog.this;
			showing = true;
			super.show();
			SoundManager.getInstance().play(SoundEffect.SE_ERROR);
		}
	}

}

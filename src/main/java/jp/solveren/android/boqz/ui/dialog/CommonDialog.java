package jp.solveren.android.boqz.ui.dialog;

import android.content.Context;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

/**
 * <p>
 * Dialog playing sound effects on showing, on its buttons and on key events.
 * </p>
 * 
 */
public class CommonDialog extends AutoDismissDialog {

	final static String TAG = CommonDialog.class.getSimpleName();

	/**
	 * The first setButton call fixes firstButtonId; later calls only move lastButtonId.
	 */
	private boolean firstButtonSet = false;


	public CommonDialog(Context context, String title, String message) {
		this(context, title, message, null, null);
	}


	/**
	 * Constructor with additional cancel and dismiss listeners.
	 * 
	 * @param context
	 *            The Context the view is running in, through which it can access the current theme, resources, etc.
	 * @param title
	 *            Text title of the dialog.
	 * @param message
	 *            Text message of the dialog.
	 * @param cancelListener
	 *            Callback on cancel event or null
	 * @param dismissListener
	 *            Callback on dismiss event or null
	 */
	public CommonDialog(Context context, String title, String message,
			OnCancelListener cancelListener, OnDismissListener dismissListener) {
		super(context);
		super.setTitle(title);
		super.setMessage(message);
		super.setOnCancelListener(new CommonCancelListener(this, cancelListener));
		super.setOnDismissListener(new CommonDismissListener(this, dismissListener));
		// This replaces the key listener that BaseDialog installed. Search is still consumed, but
		// keys no longer go to the focus navigator.
		super.setOnKeyListener(new CommonKeyListener(this));
	}


	public CommonDialog(Context context, ButtonType type,
			String title, String message, OnClickListener listener) {
		this(context, type, title, message, listener, null);
	}


	public CommonDialog(Context context, ButtonType type,
			String title, String message,
			OnClickListener listener, OnCancelListener cancelListener) {

		this(context, type, title, message, listener, cancelListener, null);
	}


	public CommonDialog(Context context, ButtonType buttonType,
			String title, String message,
			OnClickListener listener, OnCancelListener cancelListener, OnDismissListener dismissListener) {
		this(context, title, message, cancelListener, dismissListener);

		// A null buttonType throws here. OK adds one neutral button; OK_CANCEL adds a positive and
		// a negative button that share one listener.
		switch (buttonType) {
		case OK: {
			setButton(BUTTON_NEUTRAL, context.getText(R.string.ok), listener);
			break;
		}
		case OK_CANCEL: {
			setButton(BUTTON_POSITIVE, context.getText(R.string.ok), listener);
			setButton(BUTTON_NEGATIVE, context.getText(R.string.cancel), listener);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The key listener uses these to find the edge buttons. They follow the order of the setButton
	 * calls, not the order on screen.
	 */
	int firstButtonId;
	int lastButtonId;


	public void focusCancelOnShow(int buttonId) {
		super.setOnShowListener(new CommonShowListener(this));
	}


	@Override
	public void setButton(int whichButton, CharSequence text, OnClickListener listener) {

		// Every button plays the OK sound before the caller's listener runs, a cancel button
		// included.
		super.setButton(whichButton, text, new CommonClickListener(this, listener));
		if (this.firstButtonSet == false) {
			this.firstButtonId = whichButton;
			this.firstButtonSet = true;
		}
		this.lastButtonId = whichButton;
	}


	@Override
	public void show() {
		// The sound plays before the dialog appears.
		SoundManager.getInstance().play(SoundEffect.SE_TIPS);
		super.show();
	}

}

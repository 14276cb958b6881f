package jp.solveren.android.boqz.ui.dialog;

import android.content.Context;
import android.os.Handler;

import org.apache.commons.lang.Validate;

/**
 * <p>
 * Dismiss silently after a fixed period has elapsed.
 * </p>
 * 
 */
public class AutoDismissDialog extends BaseDialog {

	/**
	 * Dismiss enabled or not, disabled by default
	 */
	private boolean dismissEnabled = false;

	/**
	 * Time to delay to dismiss.
	 */
	private long delay;


	protected AutoDismissDialog(Context context) {
		super(context);
	}


	/**
	 * Set dismiss delay time in milliseconds, after which the this dialog
	 * disappears automatically. The delay time must be longer than 0.
	 * 
	 * @param delay
	 *            Delay time length in milliseconds, must be longer than 0.
	 */
	public void setAutoDismissDelay(long delay) {

		Validate.isTrue(delay > 0);
		this.delay = delay;
		// Auto-dismiss stays off until this is called, so by default show() schedules nothing.
		dismissEnabled = true;
	}


	@Override
	public synchronized void show() {

		super.show();
		// A Handler created here binds to the calling thread's looper, so show() must run on a
		// looper thread. Each call to show() schedules its own dismiss.
		if (dismissEnabled) new Handler().postDelayed(new DismissRunnable(this, this), this.delay);
	}
}

/*
 * Runs an ErrorDialog's recovery step when it is dismissed, holding the shared ErrorDialog lock.
 * It clears the showing flag, acts on the activity according to the current dialog's recovery
 * action, and then clears current.
 */
package jp.solveren.android.boqz.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import jp.solveren.android.app.MainActivity;
import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.device.StartupAction;

class ErrorDismissListener implements DialogInterface.OnDismissListener {

	final ErrorDialog dialog;
	final Context context;
	final DialogCallback callback;
	final ErrorCode errorInfo;


	ErrorDismissListener(ErrorDialog dialog, Context context, DialogCallback callback, ErrorCode errorInfo) {

		this.dialog = dialog;
		this.context = context;
		this.callback = callback;
		this.errorInfo = errorInfo;
	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		synchronized (ErrorDialog.LOCK) {
			// A dialog pushed aside by a higher-action error must leave the shared state alone,
			// because that state now belongs to its replacement.
			if (this.dialog.dismissedForOverride) return;
			ErrorDialog.showing = false;
			MainActivity app = (MainActivity) this.context;

			// The action is read from ErrorDialog.current: SHUTDOWN finishes the activity, RESTART
			// restarts it, LOGIN shows login or the player, and RETURN closes the player.
			if (ErrorDialog.current.errorAction == StartupAction.SHUTDOWN)
				app.finish();
			else if (ErrorDialog.current.errorAction == StartupAction.RESTART)
				app.restartActivity();
			else if (ErrorDialog.current.errorAction == StartupAction.LOGIN)
				app.showLoginOrPlayer(false);
			else if (ErrorDialog.current.errorAction == StartupAction.RETURN) {
				app.closePlayer();
			} else if (ErrorDialog.current.errorAction == StartupAction.THROUGH) {
				// For THROUGH, a cancel closes the player; otherwise the optional callback gets
				// the error code.
				if (this.dialog.cancelled) {
					app.closePlayer();
				} else if (callback != null) {
					callback.onResult(errorInfo);
				}
			}
			ErrorDialog.current = null;
		}
	}
}

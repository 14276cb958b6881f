/*
 * Forwards a CommonDialog dismiss to the caller's listener, if one was given. Unlike the cancel
 * and click wrappers, it plays no sound.
 */
package jp.solveren.android.boqz.ui.dialog;

import android.content.DialogInterface;

class CommonDismissListener implements DialogInterface.OnDismissListener {

	final CommonDialog dialog;
	final DialogInterface.OnDismissListener listener;


	CommonDismissListener(CommonDialog dialog, DialogInterface.OnDismissListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.listener != null) this.listener.onDismiss(dialog);
	}

}

/*
 * Handles hard keys for a BaseDialog. The search key is always consumed, key actions other than
 * down pass through, and key-down events go to the dialog's focus navigator along with the view
 * that has focus.
 */
package jp.solveren.android.boqz.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import jp.talrolor.client.lib.common.util.Logger;

class BaseDialogKeyListener implements DialogInterface.OnKeyListener {

	final BaseDialog dialog;


	BaseDialogKeyListener(BaseDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled = true;

		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// the search key is consumed by the dialog
			Logger.info(BaseDialog.TAG, "KEYCODE_SEARCH handled");
		} else if (event.getAction() != KeyEvent.ACTION_DOWN) {
			// Up and repeat actions return false so the platform's default handling still sees
			// them.
			handled = false;
		}
		else {
			handled = this.dialog.keyHandler.handleKey(this.dialog.getCurrentFocus(), keyCode);
		}

		return handled;
	}
}

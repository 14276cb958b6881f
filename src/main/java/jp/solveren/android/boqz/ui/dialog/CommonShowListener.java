/*
 * Installed by focusCancelOnShow. When the dialog appears, it requests focus on the negative
 * button, which OK_CANCEL dialogs set.
 */
package jp.solveren.android.boqz.ui.dialog;

import android.content.DialogInterface;

class CommonShowListener implements DialogInterface.OnShowListener {

	final CommonDialog dialog;


	CommonShowListener(CommonDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onShow(DialogInterface dialog) {
		((CommonDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).requestFocus();
	}

}

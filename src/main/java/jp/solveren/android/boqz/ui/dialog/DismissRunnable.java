/*
 * Posted by AutoDismissDialog.show to run after the set delay. Running it dismisses the dialog
 * normally, so its dismiss listener still fires.
 */
package jp.solveren.android.boqz.ui.dialog;

import android.app.AlertDialog;

class DismissRunnable implements Runnable {

	final AutoDismissDialog owner;
	final AlertDialog dialog;


	DismissRunnable(AutoDismissDialog owner, AlertDialog dialog) {

		this.owner = owner;
		this.dialog = dialog;
	}


	@Override
	public void run() {

		this.dialog.dismiss();
	}
}

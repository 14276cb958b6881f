/*
 * Forwards a click on the dialog's back button to RegisterDialog.onBackButtonClicked, which marks
 * the back press and then cancels the dialog.
 */
package jp.solveren.android.boqz.ui.dialog.register;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final RegisterDialog dialog;

    BackButtonListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onBackButtonClicked();
    }
}

/*
 * Dialog button listener that, whichever button is pressed, moves focus back to the view passed in
 * at construction.
 */
package jp.solveren.android.boqz.ui.login;

import android.content.DialogInterface;
import android.view.View;

class LoginDialogDismissListener implements DialogInterface.OnClickListener {
    final LoginView loginView;
    final View view;

    LoginDialogDismissListener(LoginView loginView, View view) {
        this.loginView = loginView;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        view.requestFocus();
    }
}

/*
 * On any dialog button, opens the login view's browser-launch dialog with a
 * LoginExitConfirmListener, which reaches the login view back through this object's field.
 */
package jp.solveren.android.boqz.ui.login;

import android.content.DialogInterface;

class LoginExitDialogListener implements DialogInterface.OnClickListener {
    final LoginView loginView;

    LoginExitDialogListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(DialogInterface anInterface, int i) {
        loginView.showBrowserLaunchDialog(new LoginExitConfirmListener(this));
    }
}

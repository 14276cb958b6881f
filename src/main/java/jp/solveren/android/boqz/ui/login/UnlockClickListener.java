/*
 * Browser-launch dialog handler: only the positive button forwards, calling onSaveSessionFailed on
 * the login view's listener when one is set, and any other button does nothing.
 */
package jp.solveren.android.boqz.ui.login;

import android.content.DialogInterface;

class UnlockClickListener implements DialogInterface.OnClickListener {

    final LoginView loginView;

    UnlockClickListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (loginView.listener != null) {
                loginView.listener.onSaveSessionFailed();
            }
        }
    }
}

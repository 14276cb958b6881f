/*
 * Button listener for the dialog opened by LoginExitDialogListener: only the positive button, and
 * only while the login view has a listener, triggers onConfirmExit; other buttons do nothing.
 */
package jp.solveren.android.boqz.ui.login;

import android.content.DialogInterface;

class LoginExitConfirmListener implements DialogInterface.OnClickListener {
    final LoginExitDialogListener parent;

    LoginExitConfirmListener(LoginExitDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface anInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE && parent.loginView.listener != null) {
            parent.loginView.listener.onConfirmExit();
        }
    }
}

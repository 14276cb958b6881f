/*
 * When the login form is cancelled, calls onSummaryToggle(true) on the manager's register
 * listener, which must be non-null here.
 */
package jp.solveren.android.boqz.ui.player;

import android.content.DialogInterface;

class LoginFormCancelListener implements DialogInterface.OnCancelListener {
        final PlayerLoginManager loginForm;

        LoginFormCancelListener(PlayerLoginManager loginForm) {
            this.loginForm = loginForm;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            loginForm.registerListener.onSummaryToggle(true);
        }
    }

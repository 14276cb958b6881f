/*
 * Result listener that NormalRegisterDoneCallback installs on the normal registration dialog; it
 * reaches PlayerLoginManager through that callback.
 */
package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.boqz.api.player.PlayerNotifier;
import jp.solveren.android.boqz.ui.dialog.register.normal.DialogResultListener;

class NormalRegisterDialogListener implements DialogResultListener {
        final NormalRegisterDoneCallback parent;

        NormalRegisterDialogListener(NormalRegisterDoneCallback parent) {
            this.parent = parent;
        }

        @Override
        public void onLoginSelected() {
            // Choosing login switches to the non-member boot flow.
            parent.loginController.showNonmemberBooting();
        }

        @Override
        public void onRegisterUrl(String url) {
            PlayerNotifier notifier = new PlayerNotifier();
            // The URL goes to sendMailRegister2, and a failure is only logged. The summary toggle
            // is called with false at once, without waiting for the request.
            notifier.sendMailRegister2(url).fail(new SendMailFailCallback(this));
            if (parent.loginController.registerListener != null)
                parent.loginController.registerListener.onSummaryToggle(false);
        }
    }

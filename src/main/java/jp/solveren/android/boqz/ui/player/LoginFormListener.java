/*
 * Routes the login view's results to PlayerLoginManager, and every outcome except onLoginStarted
 * first hides the login view. Success asks the register listener to confirm the summary, and
 * cancel falls back to the normal registration dialog. A failed session save or an exit sends a
 * PlayerNotifier request whose failure is only logged, then calls onSummaryToggle(false).
 */
package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.boqz.api.player.PlayerNotifier;
import jp.solveren.android.boqz.ui.login.LoginCallbacks;

class LoginFormListener implements LoginCallbacks {
        final PlayerLoginManager loginController;

        LoginFormListener(PlayerLoginManager loginController) {
            this.loginController = loginController;
        }

        @Override
        public void onLoginSucceeded() {
            loginController.hideLoginView();
            // The register listener is optional here; without it, a successful login just closes
            // the view.
            if (loginController.registerListener != null)
                loginController.registerListener.onSummaryConfirm();
        }

        @Override
        public void onLoginCancelled() {
            loginController.hideLoginView();
            loginController.showNormalRegisterDialog();
        }

        @Override
        public void onSaveSessionFailed() {
            loginController.hideLoginView();
            PlayerNotifier notifier = new PlayerNotifier();
            notifier.remindPass2().fail(new RemindPassFailCallback(this));
            if (loginController.registerListener != null)
                loginController.registerListener.onSummaryToggle(false);
        }

        @Override
        public void onLoginStarted() {
            // Starting a login resumes registration and leaves the login view shown.
            loginController.resumeRegistration();
        }

        @Override
        public void onConfirmExit() {
            loginController.hideLoginView();
            PlayerNotifier playerNotifier = new PlayerNotifier();
            playerNotifier.accountLockRelease2().fail(new AccountLockFailCallback(this));
            if (loginController.registerListener != null)
                loginController.registerListener.onSummaryToggle(false);
        }
    }

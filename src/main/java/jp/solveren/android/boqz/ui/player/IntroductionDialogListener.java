/*
 * Handles the two buttons of the introduction dialog. Each first dismisses that dialog through
 * PlayerLoginManager; register then opens the normal registration dialog, and login opens the
 * non-member boot flow.
 */
package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.boqz.ui.dialog.register.introduction.IntroductionCallback;

class IntroductionDialogListener implements IntroductionCallback {
        final PlayerLoginManager loginController;

        IntroductionDialogListener(PlayerLoginManager loginController) {
            this.loginController = loginController;
        }

        @Override
        public void onRegisterClick() {
            loginController.dismissIntroductionDialog();
            loginController.showNormalRegisterDialog();
        }

        @Override
        public void onLoginClick() {
            loginController.dismissIntroductionDialog();
            loginController.showNonmemberBooting();
        }
    }

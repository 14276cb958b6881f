/*
 * Done callback in the trial-end introduction flow. It stores the received NormalRegisterDialog on
 * PlayerLoginManager, then resolves the shared deferred with the introduction dialog rather than
 * the register dialog.
 */
package jp.solveren.android.boqz.ui.player;

import org.jdeferred.DoneCallback;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.ui.dialog.register.introduction.TrialEndIntroductionDialog;
import jp.solveren.android.boqz.ui.dialog.register.normal.NormalRegisterDialog;

class IntroductionRegisterDoneCallback implements DoneCallback {
        final PlayerLoginManager loginController;
        final BoqzDeferredObject promise;
        final TrialEndIntroductionDialog introDialog;

        IntroductionRegisterDoneCallback(PlayerLoginManager loginController, BoqzDeferredObject promise, TrialEndIntroductionDialog introDialog) {
            this.loginController = loginController;
            this.promise = promise;
            this.introDialog = introDialog;
        }

        public void onRegisterNormalDone(NormalRegisterDialog normalRegisterDialog) {
            // Set before resolve is called, so callbacks run from that resolve can already read
            // registerDialog.
            loginController.registerDialog = normalRegisterDialog;
            promise.resolve(introDialog);
        }

        @Override
        public void onDone(Object result) {
            onRegisterNormalDone((NormalRegisterDialog) result);
        }
    }

/*
 * Done callback that ignores its Void result and resolves the shared deferred with the premium
 * registration dialog it was built with.
 */
package jp.solveren.android.boqz.ui.player;

import org.jdeferred.DoneCallback;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.ui.dialog.register.premium.PremiumRegisterDialog;

class PremiumRegisterDoneCallback implements DoneCallback {
        final PlayerLoginManager loginController;
        final BoqzDeferredObject promise;
        final PremiumRegisterDialog premiumDialog;

        PremiumRegisterDoneCallback(PlayerLoginManager loginController, BoqzDeferredObject promise, PremiumRegisterDialog premiumDialog) {
            this.loginController = loginController;
            this.promise = promise;
            this.premiumDialog = premiumDialog;
        }

        public void onRegisterPremiumDone(Void result) {
            // The dialog given to the constructor, not the promise result, becomes the resolved
            // value, so receivers of the deferred get the dialog itself.
            promise.resolve(premiumDialog);
        }

        @Override
        public void onDone(Object result) {
            onRegisterPremiumDone((Void) result);
        }
    }

/*
 * Done callback for the Void promise about the normal registration dialog. It attaches the result
 * and cancel listeners, which reach PlayerLoginManager through this object, then resolves the
 * shared deferred with the dialog.
 */
package jp.solveren.android.boqz.ui.player;

import org.jdeferred.DoneCallback;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.ui.dialog.register.normal.NormalRegisterDialog;

class NormalRegisterDoneCallback implements DoneCallback {
        final PlayerLoginManager loginController;
        final NormalRegisterDialog normalDialog;
        final BoqzDeferredObject promise;

        NormalRegisterDoneCallback(PlayerLoginManager loginController, NormalRegisterDialog normalDialog, BoqzDeferredObject promise) {
            this.loginController = loginController;
            this.normalDialog = normalDialog;
            this.promise = promise;
        }

        public void onNormalRegisterShown(Void result) {
            normalDialog.setResultListener(new NormalRegisterDialogListener(this));
            normalDialog.setOnCancelListener(new NormalRegisterCancelListener(this));
            // The listeners are attached before the resolve, so whoever receives the dialog gets
            // it already wired.
            promise.resolve(normalDialog);
        }

        @Override
        public void onDone(Object result) {
            onNormalRegisterShown((Void) result);
        }
    }

/*
 * Behaves like RegisterPromiseFailCallback: it rejects the held deferred with the failure value
 * cast to Throwable, so anyone waiting on that deferred sees the same reason.
 */
package jp.solveren.android.boqz.ui.player;

import org.jdeferred.FailCallback;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

class RegisterPromiseRejectCallback implements FailCallback {
        final PlayerLoginManager loginController;
        final BoqzDeferredObject deferred;

        RegisterPromiseRejectCallback(PlayerLoginManager loginController, BoqzDeferredObject deferred) {
            this.loginController = loginController;
            this.deferred = deferred;
        }

        public void rejectPromise(Throwable t) {
            deferred.reject(t);
        }

        @Override
        public void onFail(Object result) {
            rejectPromise((Throwable) result);
        }
    }

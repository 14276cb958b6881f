/*
 * Fail callback that passes a failure on to a second deferred: the reject value, cast to
 * Throwable, becomes that deferred's reject reason, so anything waiting on it fails too.
 */
package jp.solveren.android.boqz.ui.player;

import org.jdeferred.FailCallback;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

class RegisterPromiseFailCallback implements FailCallback {
        final PlayerLoginManager loginController;
        final BoqzDeferredObject deferred;

        RegisterPromiseFailCallback(PlayerLoginManager loginController, BoqzDeferredObject deferred) {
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

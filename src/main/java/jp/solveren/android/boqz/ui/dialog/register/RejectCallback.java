/*
 * Fail callback for the registration URL request. It rejects the shared deferred with the same
 * Throwable, so callers of loadQrCode see the original failure.
 */
package jp.solveren.android.boqz.ui.dialog.register;

import org.jdeferred.FailCallback;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

class RejectCallback implements FailCallback {
    final RegisterDialog dialog;
    final BoqzDeferredObject deferred;

    RejectCallback(RegisterDialog dialog, BoqzDeferredObject deferred) {
        this.dialog = dialog;
        this.deferred = deferred;
    }

    public void failCallback(Throwable t) {
        deferred.reject(t);
    }

    @Override
    public void onFail(Object o) {
        // The cast assumes the failure value is a Throwable.
        failCallback((Throwable) o);
    }
}

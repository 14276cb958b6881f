/*
 * Rejects the deferred returned by NormalRegisterDialog.initViews when the URL load or the QR load
 * fails. It turns the single rejection from the combined promise into an exception via
 * RejectReasons.extractException.
 */
package jp.solveren.android.boqz.ui.dialog.register.normal;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.RejectReasons;

import org.jdeferred.FailCallback;
import org.jdeferred.multiple.OneReject;

class RegisterFailCallback implements FailCallback<OneReject> {
    final NormalRegisterDialog dialog;

    final BoqzDeferredObject deferred;

    RegisterFailCallback(NormalRegisterDialog dialog, BoqzDeferredObject deferred) {
        this.dialog = dialog;
        this.deferred = deferred;
    }

    @Override
    public void onFail(OneReject result) {
        deferred.reject(RejectReasons.extractException(result));
    }
}

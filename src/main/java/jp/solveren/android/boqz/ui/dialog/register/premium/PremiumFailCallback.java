/*
 * Passes a QR-code load failure from PremiumRegisterDialog.bindBackButton unchanged as the
 * rejection of the deferred that method returned.
 */
package jp.solveren.android.boqz.ui.dialog.register.premium;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.FailCallback;

class PremiumFailCallback implements FailCallback<Throwable> {
    final PremiumRegisterDialog dialog;

    final BoqzDeferredObject deferred;

    PremiumFailCallback(PremiumRegisterDialog dialog, BoqzDeferredObject deferred) {
        this.dialog = dialog;
        this.deferred = deferred;
    }

    @Override
    public void onFail(Throwable e) {
        deferred.reject(e);
    }
}

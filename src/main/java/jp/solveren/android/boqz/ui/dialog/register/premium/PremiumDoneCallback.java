/*
 * Completes PremiumRegisterDialog.bindBackButton once the QR bitmap has loaded. It puts the bitmap
 * into the contents view and then resolves the deferred with null, so callers see the image
 * already set.
 */
package jp.solveren.android.boqz.ui.dialog.register.premium;

import android.graphics.Bitmap;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.DoneCallback;

class PremiumDoneCallback implements DoneCallback<Bitmap> {
    final PremiumRegisterDialog dialog;

    final BoqzDeferredObject deferred;

    PremiumDoneCallback(PremiumRegisterDialog dialog, BoqzDeferredObject deferred) {
        this.dialog = dialog;
        this.deferred = deferred;
    }

    @Override
    public void onDone(Bitmap bitmap) {
        dialog.contentsView.setQrCodeImage(bitmap);
        deferred.resolve(null);
    }
}

/*
 * Completes NormalRegisterDialog.initViews when both loads succeed. The result at index 0 becomes
 * the registration URL and the bitmap at index 1 goes into the QR view. Only then is the deferred
 * resolved with null.
 */
package jp.solveren.android.boqz.ui.dialog.register.normal;

import android.graphics.Bitmap;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.DoneCallback;
import org.jdeferred.multiple.MultipleResults;

class RegisterDoneCallback implements DoneCallback<MultipleResults> {
    final NormalRegisterDialog dialog;

    final BoqzDeferredObject deferred;

    RegisterDoneCallback(NormalRegisterDialog dialog, BoqzDeferredObject deferred) {
        this.dialog = dialog;
        this.deferred = deferred;
    }

    @Override
    public void onDone(MultipleResults results) {
        dialog.registerUrl =
                (String)results.get(0).getResult();
        Bitmap bitmap = (Bitmap)results.get(1).getResult();
        dialog.contentsView.setQrCodeImage(bitmap);
        deferred.resolve(null);
    }
}

/*
 * Done callback that turns the registration URL string into a QR bitmap, using the dialog's
 * context. It resolves the shared deferred with the bitmap, or rejects the deferred if encoding
 * fails.
 */
package jp.solveren.android.boqz.ui.dialog.register;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.ui.qrcode.QrCodeView;

import org.jdeferred.DoneCallback;

class QrCodeDoneCallback implements DoneCallback {
    final RegisterDialog dialog;
    final BoqzDeferredObject deferred;

    QrCodeDoneCallback(RegisterDialog dialog, BoqzDeferredObject deferred) {
        this.dialog = dialog;
        this.deferred = deferred;
    }

    public void doneCallback(String url) {
        try {
            // Only exceptions of type WriterException are turned into a rejection of the deferred.
            Bitmap qr = QrCodeView.createQrBitmap(dialog.getContext(), url);
            deferred.resolve(qr);
        } catch (WriterException exception) {
            deferred.reject(exception);
        }
    }

    @Override
    public void onDone(Object o) {
        // The raw promise result is cast to String, so a value of any other type throws
        // ClassCastException here instead of rejecting the deferred.
        doneCallback((String) o);
    }
}

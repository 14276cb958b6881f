/*
 * Layout that shows a QR code image and can build one. createQrBitmap scales a base size of 140
 * through ViewScaler and has ZXing encode the URL into a square black-on-white ARGB bitmap, which
 * a caller passes to setImage. setImage looks up the image view that applyAdjustments inflates
 * from the qrcode layout.
 */
package jp.solveren.android.boqz.ui.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;
import jp.solveren.android.boqz.ui.cursor.ViewScaler;

public class QrCodeView extends AbstractAdjustableLayout {

    public QrCodeView(final Context context) {
        super(context);
    }

    public QrCodeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public static Bitmap createQrBitmap(final Context context, final String url)
            throws WriterException {
        ViewScaler scaler = new ViewScaler(context);
        int size = (int) scaler.scaleX(140f);
        return encodeQrCode(url, size);
    }

    private static Bitmap encodeQrCode(String url, int size) throws WriterException {
        QRCodeWriter writer = new QRCodeWriter();
        // The bitmap takes its dimensions from the returned matrix rather than from the requested
        // size.
        BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Row-major layout: pixel (x, y) is stored at y * width + x. For example, (3, 2) in a
            // 140-wide matrix is index 283.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.qrcode, this);
    }

    public void setImage(final Bitmap bitmap) {
        ((ImageView) findViewById(R.id.qr_code)).setImageBitmap(bitmap);
    }
}

/*
 * Center-crops a bitmap to a requested width-to-height ratio by trimming equal margins from two
 * opposite edges. Both ratios are truncated to two decimals before they are compared. So a
 * 1920x1080 bitmap (1.7777 becomes 1.77) counts as equal to a 16:9 target (also 1.77), and it is
 * returned as is.
 */
package jp.solveren.android.boqz.app.recommendation;

import android.graphics.Bitmap;

import java.math.BigDecimal;

import jp.talrolor.client.lib.common.util.Logger;

public class BitmapCropper {
    private static final String tag = BitmapCropper.class.getSimpleName();

    /**
     * Truncates rather than rounds, which matches the truncation of the target ratio in
     * cropToAspect.
     */
    private float getAspectRatio(Bitmap bitmap) {
        float r = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        BigDecimal b = new BigDecimal(r).setScale(2, BigDecimal.ROUND_DOWN);
        return b.floatValue();
    }

    private Bitmap cropToWidth(Bitmap bitmap, float targetRatio) {
        float currentRatio = getAspectRatio(bitmap);
        // Example: 640x480 (ratio 1.33) toward 1.0 gives toWidth about 481.2, diff ceil(79.4) =
        // 80, and a 480x480 region at (80, 0).
        float toWidth = bitmap.getWidth() * targetRatio / currentRatio;

        // Rounding the margin up keeps the region no wider than the computed width, so it always
        // stays inside the bitmap.
        int diff = (int) Math.ceil((bitmap.getWidth() - toWidth) / 2);
        int y = 0;
        int height = (int) (bitmap.getHeight() - y * 2);
        int width = (int) (bitmap.getWidth() - diff * 2);
        Logger.info(tag, "diff:" + diff);
        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, diff, y, width, height);
        return cropBitmap;
    }

    private Bitmap cropToHeight(Bitmap bitmap, float targetRatio) {
        float currentRatio = getAspectRatio(bitmap);
        float toHeight = bitmap.getHeight() * currentRatio / targetRatio;

        // Example: 640x480 toward 1.77 gives toHeight about 360.7, diff 60 and x 0, which is a
        // 640x360 region at (0, 60).
        int diff = (int) Math.ceil((bitmap.getHeight() - toHeight) / 2);
        int x = 0;
        int height = (int) (bitmap.getHeight() - diff * 2);
        int width = (int) (bitmap.getWidth() - x * 2);
        Logger.info(tag, "diff:" + diff);
        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, x, diff, width, height);
        return cropBitmap;
    }

    public Bitmap cropToAspect(Bitmap bitmap, float width, float height) {
        // A zero width or height leaves the ratio undefined, so the bitmap comes back unchanged.
        if (height == 0 || width == 0) {
            return bitmap;
        }

        BigDecimal b = new BigDecimal(width / height).setScale(2, BigDecimal.ROUND_DOWN);
        float targetRatio = b.floatValue();

        float currentRatio = getAspectRatio(bitmap);
        if (targetRatio != currentRatio) {
            // The target is compared with the bitmap's own ratio.
            // An equal ratio leaves the bitmap uncropped.
            if (targetRatio > currentRatio) {
                bitmap = cropToHeight(bitmap, targetRatio);
            } else {
                bitmap = cropToWidth(bitmap, targetRatio);
            }
        }
        return bitmap;
    }

}

/*
 * Measures text width with an Android Paint set to white, anti-aliased, with a black shadow of
 * radius 2. setBaseSize changes the text size used by later measurements.
 */
package jp.solveren.android.boqz.comment;

import android.graphics.Color;
import android.graphics.Paint;

import jp.a.a.a.a.comment.TextMeasure;

public class PaintTextMeasure implements TextMeasure {
    private final Paint paint;

    public PaintTextMeasure() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setShadowLayer(2f, 0f, 0f, Color.BLACK);
    }

    @Override
    public void setBaseSize(float fontSize) {
        paint.setTextSize(fontSize);
    }

    @Override
    public float measureWidth(String text) {
        return paint.measureText(text);
    }

}

/*
 * Adapts a Paint and Canvas to the TextPainter interface for VoteGraphView's labels: it measures
 * how much text fits a width and draws segments with that same Paint.
 */
package jp.solveren.android.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import jp.talrolor.client.lib.common.util.TextPainter;

class VoteTextPainter implements TextPainter {

    private final Paint paint;
    final VoteGraphView owner;
    private final Canvas canvas;

    VoteTextPainter(VoteGraphView owner, Paint paint, Canvas canvas) {
        this.owner = owner;
        this.paint = paint;
        this.canvas = canvas;
    }
    
    @Override
    public float getCharWidth() {
        // Reports the full line height, bottom minus top, as the character width.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.bottom - fontMetrics.top);
    }

    @Override
    public int nextSegmentLength(String data, float width) {
        // Measuring forward, breakText returns how many leading characters fit within width.
        return paint.breakText(data, true, width, null);
    }

    @Override
    public void drawSegment(String data, float x, float y) {
        canvas.drawText(data, x, y, paint);
    }
    
    Paint getPaint() {
        return paint;
    }

}

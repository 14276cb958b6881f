/*
 * Adapts an Android Paint to the TextMeasure interface: setBaseSize sets the paint's text size,
 * and measureWidth then measures a line at that size.
 */
package jp.solveren.android.ui.widget;

import android.graphics.Paint;

import jp.a.a.a.a.comment.TextMeasure;

class CommentMeasurer implements TextMeasure {
	final Paint paint;
	final CommentRenderer renderer;

	CommentMeasurer(CommentRenderer renderer, Paint paint) {
		this.renderer = renderer;
		this.paint = paint;
	}

	@Override
	public float measureWidth(String line) {
		return paint.measureText(line);
	}

	@Override
	public void setBaseSize(float baseSize) {
		paint.setTextSize(baseSize);
	}

}

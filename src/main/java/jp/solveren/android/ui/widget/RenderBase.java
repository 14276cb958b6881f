/*
 * Base class for canvas renderers: it stores the size given to setSize, which subclasses read when
 * laying out, and declares draw and updateLayout. Both dimensions are 0 until setSize is called.
 */
package jp.solveren.android.ui.widget;

import android.graphics.Canvas;

public abstract class RenderBase {
	public abstract void draw(Canvas canvas);

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public abstract void updateLayout();

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	private int width;
	private int height;
}

/*
 * Draws press comments as stacked translucent boxes rising from near the bottom of the view. Each
 * draw call rebuilds one CommentLayout per item in the comment source. It then paints the rounded
 * box, the sub text in the item's colour in the left column, and the main text in black in the
 * right column, each at the size chosen by the layout's fit methods. setCommentSource must be
 * called before the first draw, because buildLayouts reads the source; it also registers a
 * listener that invalidates the view, just as updateLayout does.
 */
package jp.solveren.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.a.a.a.a.e.command.CommentInfo;
import jp.a.a.a.a.e.command.CommentSource;
import jp.talrolor.client.lib.common.util.Logger;

public class PressCommentRenderer extends RenderBase {
	private static final String TAG = PressCommentRenderer.class
			.getSimpleName();
	
	private final float widthRatio = 0.9f;
	private final float marginRatio = 0.1f;
	private final float spacingRatio = 0.03f;
	private List items;
	private List layouts;
    private CommentSource commentSource;
    final LivePressCommentView view;
	

	public PressCommentRenderer(Context context,LivePressCommentView view) {
		super();
		this.items = new ArrayList();
		this.layouts = new ArrayList();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		this.view = view;
	}

	private float getMainLinesOffset(int i, CommentLayout layout) {
		ArrayList list = layout.getMainLines();
		// Centres a block of lines vertically: (height - lines * size) / 2, so a height of 60 with
		// 3 lines at size 15 gives 7.5.
		float offset = (layout.getHeight() - list.size() * i) / 2f;
		return offset;
	}

	private float getSubLinesOffset(int i, CommentLayout layout) {
		ArrayList list = layout.getSubLines();
		float offset = (layout.getHeight() - list.size() * i) / 2f;
		return offset;
	}

	private void buildLayouts() {
		this.items = commentSource.getItems();
		layouts = new ArrayList();
		// Boxes are 90% of the width, centred (x = 5% of the width), and each is 10% of the view's
		// height.
		float x = getWidth() * (1 - widthRatio) / 2;
		float width = getWidth() * widthRatio;
		float height = getHeight() * marginRatio;
		int i = 1;
		for (Iterator it = items.iterator(); it.hasNext(); i++) {
			CommentInfo info = (CommentInfo) it.next();
			// The first item's top sits at 87% of the height and the second at 74%, so 13% steps
			// with 10% boxes leave a 3% gap between them.
			float y = (1.0f - 0.13f * i) * getHeight();

			Logger.info(TAG, x + "," + y + "," + height + "," + width+","+info.getStyle().getRgb());
			layouts.add(new CommentLayout(x, y, width,height, info.getName(),
					info.getDescription(), info.getStyle()));
		}

	}

	@Override
	public void draw(Canvas canvas) {
		buildLayouts();

		canvas.save();
		Paint p = new Paint();
		// Separate paints keep the sub text's colour and shadow from leaking into the black main
		// text; p is reset at the start of every box.
		Paint paint = new Paint();
		Paint paint1 = new Paint();
		
		Iterator iterator = layouts.iterator();
		while (iterator.hasNext()) {
			CommentLayout layout = (CommentLayout) iterator.next();
			p.setColor(Color.WHITE);
			p.setAlpha(100);
			p.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
			canvas.drawRoundRect(new RectF(layout.getX(), layout.getY(), layout
					.getX() + layout.getWidth(), layout.getY()
					+ layout.getHeight()), 5, 5, p);
			// ORing in 0xff000000 forces full opacity whatever alpha the style's colour carries.
			paint.setColor(layout.getComment().getRgb() | 0xff000000);
			paint.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);
			int i;
			float baseline;
			Paint.FontMetrics metrics;
			i = layout.fitSubTextSize(paint);
			// The fit search may leave the paint at a different size, so the returned size is set
			// explicitly before the metrics are read.
			paint.setTextSize(i);
			metrics = paint.getFontMetrics();
			baseline = getSubLinesOffset(i, layout);
			ArrayList sublines = layout.getSubLines();
			int t=1;
			for (Iterator iterator1 = sublines.iterator(); iterator1.hasNext(); t++) {
				String subLine = (String) iterator1.next();
				// Line t's baseline is the box top minus ascent * t plus the centring offset;
				// since ascent is negative, each line lands one ascent lower, and the text is
				// inset 5 pixels.
				canvas.drawText(subLine, layout.getX()+5, layout.getY()
						- metrics.ascent * t + baseline, paint);
			}
			
			paint1.setColor(Color.BLACK);
			int k = layout.fitMainTextSize(paint1);
			paint1.setTextSize(k);
			float f1 = getMainLinesOffset(k, layout);
			Paint.FontMetrics fontmetrics1 = paint1.getFontMetrics();
			ArrayList mainlines = layout.getMainLines();
			int h = 1;
			String mainLine;
			for (Iterator iterator2 = mainlines.iterator(); iterator2.hasNext(); h++) {
				mainLine = (String) iterator2.next();
				// Main lines start at getRight(), the box's x plus the 30% sub column.
				canvas.drawText(mainLine, layout.getRight(), layout.getY()
						- fontmetrics1.ascent * h + f1, paint1);
			}
		}

		canvas.restore();
	}


	public void setCommentSource(CommentSource source) {
		commentSource = source;
		// Each call registers a new PressCommentListener on the given source.
		source.setListener(new PressCommentListener(this));
	}
	
	@Override
	public void updateLayout() {
		view.invalidate();
	}
}

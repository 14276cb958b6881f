/*
 * Draws the comment layer onto a canvas. updateLayout must run first: it builds a
 * CommentPositioner from this renderer's size and a Paint-backed measurer, installs it on the
 * layer and sets layoutReady, which gates both updateFrame and draw. On each frame, updateFrame
 * passes the time in centiseconds and the manager's comment count to the layer. draw then walks
 * each fork's item list while holding that list's lock, drawing every line and a yellow outline
 * for admin items. onModeChanged can lock visibility so that setVisible calls are ignored outside
 * normal mode.
 */
package jp.solveren.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

import jp.a.a.a.a.comment.CommentPanel;
import jp.a.a.a.a.comment.CommentPositioner;
import jp.a.a.a.a.comment.CommentView2;
import jp.a.a.a.a.comment.ForkType;
import jp.a.a.a.a.comment.PageLayout;
import jp.a.a.a.a.comment.TextMeasure;
import jp.a.a.a.a.e.command.CommentPosition;
import jp.talrolor.client.lib.common.util.Logger;

public class CommentRenderer extends RenderBase {
	private static final String TAG = CommentRenderer.class.getSimpleName();

	/**
	 * Volatile so a change made by setVisible or onModeChanged is seen by whichever thread calls
	 * draw.
	 */
	private volatile boolean visible = true;

	private CommentPanel commentManager;

	private final CommentView2 commentLayer;
	private int screenWidth;
	private boolean visibilityLocked;
	private double maxLineWidth;

	private boolean layoutReady = false;
	
	public CommentRenderer(Context context, CommentView2 layer) {
		final WindowManager windowManager = (WindowManager) context
			.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// Lines whose width (getPaddingTop) exceeds 1.5 screen widths are drawn in chunks by
		// drawCommentText.
		maxLineWidth = screenWidth * 1.5;
		commentLayer = layer;
	}
	
	public void updateFrame(long centisec) {
		if (layoutReady) {
			// setCommentManager must have been called before updateLayout, because this
			// dereferences the manager as soon as layoutReady is true.
			commentLayer.setPadding((int) centisec, false, getCommentManager()
					.getCount());
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		if (visible && layoutReady) {
			canvas.save();
			
			// One Paint is shared by every line of the frame; drawCommentText resets colour, size
			// and alpha for each line.
			Paint p = new Paint();
			
			p.setAntiAlias(true);
			p.setShadowLayer(2.0f, 0, 0, Color.BLACK);
			
			for (ForkType fork : ForkType.values()) {
				List<PageLayout> list = commentLayer.getItems(fork);
				// Iterates while holding the list's own lock, so code that locks the same list
				// cannot change it mid-loop.
				synchronized (list) {
					for (PageLayout item : list) {
						String lines[] = item.getLines();
						for (int j = 0; j < lines.length; ++j) {
							String str = lines[j];
							// Each line sits one getColumns() step below the previous one: with a
							// value of 30, the third line (j = 2) starts 60 below
							// getPaddingBottom().
							int top = item.getPaddingBottom() + item.getColumns() * j;
							drawCommentText(canvas, p, item, str, item.getPaddingLeft(), top, fork);
						}
						// The outline is drawn after all of the item's lines, over the text.
						if (item.getSource().isAdmin()) {
							drawCommentBackground(canvas, item);
						}
					}
				}
			}

			canvas.restore();
		}
	}
	
	private void drawCommentText(Canvas canvas, Paint paint, PageLayout layout,
			String line, int adjustedLeft, int adjustedBottom, ForkType fork) {
		paint.setColor(layout.getStyle());
		paint.setTextSize(layout.getScale());
		if (fork.isOptional()) {
			// Optional forks are drawn at half alpha and normal forks at an alpha taken from the
			// layer per comment number; any other fork keeps the alpha carried by the colour just
			// set.
			paint.setAlpha(128);
		} else if (fork.isNormal()) {
			paint.setAlpha(commentLayer.getOffsetFor(layout.getSource().getNo()));
		}
		
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Centres the text vertically within a row of getColumns() height, since ascent is
		// negative: a row of 30 with ascent -20 and descent 5 gives 15 + 7.5 = 22.5.
		float baseline = layout.getColumns() / 2 -
				(metrics.ascent + metrics.descent) / 2.0f;
		// Very wide lines are drawn in several chunks.
		if (layout.getPaddingTop() > maxLineWidth) {
			int length = line.length();
			// Splits the line into getPaddingTop()/screenWidth + 1 pieces using integer division:
			// 60 characters, a width of 2500 and a screen width of 1000 give 3 pieces of 21
			// characters, so the chunks are 21, 21 and 18.
			int boundaryLength = length / (layout.getPaddingTop() / screenWidth + 1) + 1;
			float skipWidth = 0;
			for (int i = 0; boundaryLength*i < length; ++i) {
				int endIndex = boundaryLength*(i+1);
				if (endIndex > length) {
					endIndex = length;
				}
				String boundedLine = line.substring(boundaryLength*i, endIndex);
				canvas.drawText(boundedLine,
						adjustedLeft + skipWidth,
						adjustedBottom + baseline,
						paint);
				// Adds each chunk's measured width so the next chunk starts exactly where the
				// previous one ended.
				skipWidth += paint.measureText(boundedLine);
			}
		} else {
			canvas.drawText(line, adjustedLeft, adjustedBottom + baseline, paint);
		}
	}


	private void drawCommentBackground(Canvas canvas, PageLayout item) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.YELLOW);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.5f);
		paint.setShadowLayer(2.0f, 0, 0, Color.BLACK);

		canvas.drawRect(item.getPaddingLeft(), item.getPaddingBottom(), item
				.getPaddingLeft()
				+ item.getPaddingTop(), item.getPaddingBottom()
				+ item.getTotalHeight(), paint);
	}
	

	public CommentPanel getCommentManager() {
		return commentManager;
	}
	
	public void setCommentManager(CommentPanel commentManager) {
		this.commentManager = commentManager;
	}
	
	/**
	 * Normal mode unlocks before calling setVisible, because setVisible is ignored while locked.
	 * Other modes clear the flag directly and then lock, so no setVisible call can show comments
	 * again until normal mode returns.
	 */
	public void onModeChanged(CommentPosition mode) {
		if (mode == CommentPosition.NORMAL) {
			setVisibilityLocked(false);
			setVisible(true);
		} else {
			visible = false;
			setVisibilityLocked(true);
		}
	}
	
	public void setCommentLayerVisible(boolean visible) {
		// Sets the layer's loading state; it does not touch this renderer's visible flag.
		commentLayer.setLoading(visible);
	}
	
	public void setVisible(boolean visible) {
		if (!visibilityLocked) {
			this.visible = visible;
		}
	}

	@Override
	public void updateLayout() {
		int width = getWidth();
		int height = getHeight();
		// Caps the height at a 4:3 ratio of the width: a width of 1280 limits the height to 960.
		if (height > width * 3 / 4) {
			height = width * 3 / 4;
		}

		// This Paint is used only for measuring, through CommentMeasurer; the positioner sets its
		// size through setBaseSize.
		Paint mCommentPaint = new Paint();
		mCommentPaint.setColor(Color.WHITE);
		mCommentPaint.setAntiAlias(true);
		mCommentPaint.setShadowLayer(2.0f, 0, 0, Color.BLACK);

		TextMeasure textMeasure = new CommentMeasurer(this, mCommentPaint);

		Logger.info(TAG, "updateCommentLayout() : makeCommentLayout: w=" + width + ", h=" + height);
		CommentPositioner layout = new CommentPositioner(width, height, true, textMeasure);
		commentLayer.setPaginator(layout);
		commentLayer.relayoutDisplayed();
		// Set only after the positioner is installed and the displayed items are laid out again,
		// so draw and updateFrame never run against the layer without one.
		layoutReady = true;
	}
	
	public void setVisibilityLocked(boolean visibilityLocked) {
		this.visibilityLocked = visibilityLocked;
	}

	public CommentView2 getCommentLayer() {
		return commentLayer;
	}
	
	public boolean isVisible() {
		return visible;
	}

}

/*
 * Hosts a VoteGraphView in a View that can be created in code or from XML attributes. onDraw hands
 * the canvas to the graph. onLayout passes the view's size to the graph and calls updateLayout
 * only when the size changed. setRender must be called before the first layout or draw, because
 * both use the graph.
 */
package jp.solveren.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class LiveVoteView extends View {

    /**
     * log tag.
     */
    private static final String TAG = LiveVoteView.class.getSimpleName();

    private int height;
    private int width;

    private VoteGraphView render;

    /**
     * Constructor.
     *
     * @param context
     */
    public LiveVoteView(final Context context) {
        super(context);
    }

    /**
     * Constructor.
     *
     * @param context
     * @param attrs
     */
    public LiveVoteView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drawing.
     *
     * @param canvas
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        render.draw(canvas);
    }

    @Override
    protected void onLayout(final boolean changed, final int left,
            final int top, final int right, final int bottom) {
        height = bottom - top;
        width = right - left;

        // サイズが変更されたらLayout更新.
        if (render.getHeight() != height || render.getWidth() != width) {
            // Example: a graph at 0 by 0 and a view laid out at 720 by 300 gives setSize(720, 300)
            // followed by updateLayout. A later layout at the same size skips both calls.
            render.setSize(width, height);
            render.updateLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * voteGraph setting.
     *
     * @param gr
     */
    public void setRender(final VoteGraphView gr) {
        render = gr;
    }
}

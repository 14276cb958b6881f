/*
 * Hosts a PressCommentRenderer in a View. Drawing is delegated to the renderer, and each layout
 * passes the view's size to it, calling updateLayout only when the size changed. setRender must be
 * called before the first layout or draw, because both use the renderer.
 */
package jp.solveren.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class LivePressCommentView extends View {

    private int height;
    private int width;

    private PressCommentRenderer render;

    /**
     * constructor.
     *
     * @param context
     */
    public LivePressCommentView(final Context context) {
        super(context);
    }

    /**
     * Drawing.
     *
     * @param canvas
     */
    @Override
    public void onDraw(final Canvas canvas) {
        render.draw(canvas);
    }

    @Override
    public void onLayout(final boolean changed, final int left,
            final int top, final int right, final int bottom) {
        height = bottom - top;
        width = right - left;

        // windowのサイズが変更されたらLayout更新.
        if (render.getHeight() != height || render.getWidth() != width) {
            // Example: a renderer at 0 by 0 and a view laid out at 1080 by 200 gives setSize(1080,
            // 200) followed by updateLayout. An unchanged size skips both calls.
            render.setSize(width, height);
            render.updateLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * comment setting.
     *
     * @param newRender
     */
    public void setRender(final PressCommentRenderer newRender) {
        render = newRender;
    }
}

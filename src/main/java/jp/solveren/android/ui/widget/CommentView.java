/*
 * Draws a list of RenderBase comments on a plain View and, after each frame, reports how long the
 * caller should wait before the next one. Comments added before the view has a size are held back
 * until onLayout sees a positive size. onLayout also resizes every visible comment to match the
 * view. The background switches between black and transparent based on three visibility flags.
 * Both comment lists are CopyOnWriteArrayLists, so adding a comment while onDraw is iterating does
 * not throw ConcurrentModificationException.
 */
package jp.solveren.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.talrolor.client.lib.common.util.Logger;

public class CommentView extends View {
    private static final String TAG = CommentView.class.getSimpleName();

    private List visibleComments = new CopyOnWriteArrayList();
    private List pendingComments = new CopyOnWriteArrayList();

    private int screenHeight;
    private int screenWidth;
    private OnDrawFinishListener drawFinishListener;

    /**
     * Target frame time in milliseconds. It is 16 by default and clamped to 16 to 100 when VSYNC
     * is enabled.
     */
    private final int frameDelay;
    /**
     * End time of the previous frame, used only in VSYNC mode and reset on every layout.
     */
    private long lastDrawTime = 0;

    private boolean offAirScreenVisible = true;
    private boolean shutterVisible = false;
    private boolean commentVisible = true;

    private final boolean vsyncEnabled;

    public CommentView(Context context) {
        this(context, false);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    /**
     * コンストラクタ.
     *
     * @param context
     * @param attrs
     * @param vsyncEnabled
     *         VSYNC対応の有無
     */
    public CommentView(Context context, AttributeSet attrs, boolean vsyncEnabled) {
        super(context, attrs);
        this.vsyncEnabled = vsyncEnabled;
        frameDelay = calculateFrameDelay(context);
    }

    /**
     * コンストラクタ.
     *
     * @param context
     * @param vsyncEnabled
     *         VSYNC対応の有無
     */
    public CommentView(Context context, boolean vsyncEnabled) {
        super(context);
        this.vsyncEnabled = vsyncEnabled;
        frameDelay = calculateFrameDelay(context);
    }

    /**
     * Without VSYNC the delay is fixed at 16. With VSYNC it is 1000 divided by the display refresh
     * rate, truncated and clamped to 16 to 100. So 60 Hz gives 16, 30 Hz gives 33, 5 Hz gives 200
     * which becomes 100, and 120 Hz gives 8 which becomes 16. A failed lookup leaves the rate at
     * 0, which gives 0 and then 16.
     */
    private int calculateFrameDelay(Context context) {
        int frameDelay = 16;
        if (vsyncEnabled) {
            float refreshRate = 0f;
            try {
                refreshRate = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRefreshRate();
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage(), e);
            }
            frameDelay = refreshRate > 0 ? (int) (1000f / refreshRate) : 0;
            if (frameDelay < 16) {
                frameDelay = 16;
            } else if (frameDelay > 100) {
                frameDelay = 100;
            }
            Logger.info(TAG, "refreshRate: " + refreshRate + ", frameDelay(ms): " + frameDelay);
        }
        return frameDelay;
    }

    private void updateBackground() {
        // Black when the shutter shows, or when the off-air screen and comments are both visible;
        // otherwise transparent. invalidate() then redraws with the new background.
        if (shutterVisible || (offAirScreenVisible && commentVisible)) {
            setBackgroundColor(Color.BLACK);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /**
     * Viewにコメントを追加する.
     *
     * @param comment
     */
    public void addWindow(RenderBase comment) {
        Logger.info(TAG, "addWindow() : w=" + comment.getWidth() + ", h=" + comment.getHeight());
        // A comment with zero or negative width or height waits in pendingComments. onLayout moves
        // it to the visible list once the view has a positive size.
        if (comment.getWidth() <= 0 || comment.getHeight() <= 0) {
            pendingComments.add(comment);
            return;
        }
        // Visible comments are sized to the view. Before the first layout both dimensions are
        // still 0.
        comment.setSize(screenWidth, screenHeight);
        visibleComments.add(comment);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long beginTime = System.currentTimeMillis();

        // The background is painted explicitly first, so the comments draw over it.
        getBackground().draw(canvas);

        // 各コメントを描画.
        for (RenderBase comment : (List<RenderBase>) visibleComments) {
            comment.draw(canvas);
        }

        long endTime = System.currentTimeMillis();
        long duration;
        // With VSYNC the duration is the time since the previous frame ended, or since the last
        // layout. Without it, the duration is only this frame's drawing time.
        if (vsyncEnabled) {
            duration = endTime - lastDrawTime;
            lastDrawTime = endTime;
        } else {
            duration = endTime - beginTime;
        }
        if (drawFinishListener != null) {
            // 描画時間からインターバルを算出
            int interval = frameDelay - (int) duration;

            // Example: with frameDelay 16, a 5 ms frame gives an interval of 11, and a 20 ms frame
            // gives -4, which is clamped to 0.
            if (interval < 0) {
                interval = 0;
            }

            // 描画終了リスナにインターバルを通知
            drawFinishListener.onDrawFinish(interval);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Logger.info(TAG, "onLayout() : changed=" + changed +
                ", left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom);

        screenHeight = bottom - top;
        screenWidth = right - left;

        // Pending comments are released only once both dimensions are positive. The loop below
        // then resizes them, because their stored size differs from the view's.
        if (screenHeight > 0 && screenWidth > 0 && pendingComments.size() > 0) {
            visibleComments.addAll(pendingComments);
            pendingComments.clear();
        }

        // windowのサイズが変更されているものは変更.
        for (RenderBase comment : (List<RenderBase>) visibleComments) {
            // Comments that already match the view size skip setSize and updateLayout.
            if (comment.getHeight() == screenHeight && comment.getWidth() == screenWidth) {
                continue;
            }

            comment.setSize(screenWidth, screenHeight);
            comment.updateLayout();

        }

        // Resets the VSYNC frame clock, so the first frame after a layout is measured from this
        // point.
        lastDrawTime = System.currentTimeMillis();

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * コメント表示設定.
     *
     * @param visible
     *         コメントを表示する場合に true
     */
    public void setCommentVisibility(boolean visible) {
        commentVisible = visible;
        updateBackground();
    }

    /**
     * オフエアスクリーン表示設定.
     *
     * @param visible
     *         オフエアスクリーンを表示する場合に true
     */
    public void setOffAirScreenVisibility(boolean visible) {
        offAirScreenVisible = visible;
        updateBackground();
    }

    /**
     * 描画タイミング通知リスナ設定.
     *
     * @param listener
     *         描画タイミング通知リスナ
     */
    public void setOnDrawFinishListener(OnDrawFinishListener listener) {
        drawFinishListener = listener;
    }

    /**
     * シャッター画面の表示設定.
     *
     * @param visible
     *         シャッター画面を表示する場合に true
     */
    public void setShutterVisibility(boolean visible) {
        shutterVisible = visible;
        updateBackground();
    }
}

/*
 * Base for timed notices that slide down and fade in on show. They slide back up and fade out on
 * close, either when their timer first ticks or when closed by hand. The closing flag makes close
 * act only once per view, and the end of the exit animation is what triggers closedListener.
 */
package jp.solveren.android.boqz.ui.player.notify;

import android.content.Context;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;
import jp.solveren.android.boqz.ui.cursor.RepeatTimer;

public abstract class AbstractNotifyView extends AbstractAdjustableLayout {

    static final String TAG = AbstractNotifyView.class.getSimpleName();
    private final int enterDurationMs = 350;
    private final int exitDurationMs = 700;
    private final int hiddenOffsetY = -300;
    private boolean closing = false;

    final RepeatTimer timer;
    OnNotifyClosedListener closedListener;

    protected AbstractNotifyView(Context context, int displayMs) {
        super(context);
        // The timer period covers the entry animation too: a displayMs of 5000 gives a period of
        // 5350 ms.
        this.timer = new RepeatTimer(displayMs + enterDurationMs);
        initTimer();
    }

    private void slideIn() {
        // Starts at the scaled hidden offset with zero alpha, then animates to y 0, fully opaque.
        setY(layoutAdjuster.scaleY(hiddenOffsetY));
        setAlpha(0f);
        animate().alpha(1f).y(layoutAdjuster.scaleY(0f)).setDuration(enterDurationMs);
    }

    private void slideOut() {
        animate().alpha(0f).y(layoutAdjuster.scaleY(hiddenOffsetY)).setDuration(exitDurationMs).setListener(new NotifyCloseAnimatorListener(this));
    }

    private void initTimer() {
        this.timer.setListener(new NotifyTimerListener(this));
    }

    public void show() {
        timer.start();
        slideIn();
    }

    public void close() {
        if (closing) {
            Logger.info(TAG, "now closing");
        } else {
            closing = true;
            slideOut();
        }
    }

    protected void setOnClosedEventListener(OnNotifyClosedListener listener) {
        this.closedListener = listener;
    }

}

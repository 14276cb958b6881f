/*
 * The Handler-side step of RepeatTimer. It checks again that the timer is running and its loop's
 * executor is live, because ticks posted before stop may still be queued. It then calls the
 * listener and logs any IllegalStateException.
 */
package jp.solveren.android.boqz.ui.cursor;

import jp.talrolor.client.lib.common.util.Logger;

class TimerTick implements Runnable {
    final TimerLoop loop;

    TimerTick(TimerLoop loop) {
        this.loop = loop;
    }

    @Override
    public void run() {
        // タイマーが生きているなら更新イベントを発火
        if (!loop.timer.running) {
            return;
        }

        if (loop.executor.isShutdown()) {
            return;
        }

        try {
            if (loop.timer.listener != null) {
                loop.timer.listener.onTick();
            }
        } catch (IllegalStateException e) {
            Logger.info(RepeatTimer.TAG, "IllegalState:" + e);
        }
    }
}

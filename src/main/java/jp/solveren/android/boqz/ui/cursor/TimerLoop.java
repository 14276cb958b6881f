/*
 * The background loop of RepeatTimer: while its executor is running and the timer is on, it sleeps
 * intervalMs and then posts a TimerTick. It keeps the executor it started on, so an old loop ends
 * once stop shuts that executor down, even if start has created a new one.
 */
package jp.solveren.android.boqz.ui.cursor;

import java.util.concurrent.ExecutorService;

import jp.talrolor.client.lib.common.util.Logger;

class TimerLoop implements Runnable {
    final RepeatTimer timer;
    final ExecutorService executor;

    TimerLoop(RepeatTimer timer, ExecutorService executor) {
        this.timer = timer;
        this.executor = executor;
    }

    @Override
    public void run() {
        while (!executor.isShutdown() && timer.running) {
            try {
                Thread.sleep(timer.intervalMs);
            } catch (InterruptedException e) {
                Logger.info(RepeatTimer.TAG, "startTimerUpdate error:" + e);
            }

            timer.handler.post(new TimerTick(this));
        }
    }
}

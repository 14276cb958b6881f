/*
 * Calls a TickListener every intervalMs on the Handler's thread. start runs a TimerLoop on one
 * background thread, which sleeps and posts a TimerTick to the Handler. stop shuts that executor
 * down and clears running, and a later start creates a new executor.
 */
package jp.solveren.android.boqz.ui.cursor;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RepeatTimer {
    final static String TAG = RepeatTimer.class.getSimpleName();

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the Looper of the thread that builds the timer, so that thread must have a Looper.
     */
    final Handler handler = new Handler();
    final int intervalMs;
    boolean running = false;

    TickListener listener;

    public RepeatTimer(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        if (executor != null) {
            executor.shutdown();
        }
        running = false;
    }

    public void start() {
        running = true;

        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new TimerLoop(this, executor));
    }

}

/*
 * Keeps two independent Handler queues, each holding at most one pending runnable, because every
 * post first removes everything already queued on that handler, so the latest post replaces the
 * earlier one. cancelAll empties both queues. Both handlers bind to the Looper of the thread that
 * constructs the scheduler.
 */
package jp.solveren.android.player;

import android.os.Handler;

public class CallbackScheduler {
    private Handler primaryHandler;

    private Handler secondaryHandler;

    public CallbackScheduler() {
        primaryHandler = new Handler();
        secondaryHandler = new Handler();
    }

    public void cancelAll() {
        primaryHandler.removeCallbacksAndMessages(null);
        secondaryHandler.removeCallbacksAndMessages(null);
    }

    public void postPrimary(Runnable r) {
        // Clearing first means a repeated postPrimary before the earlier one runs drops the
        // earlier runnable, so the work runs once.
        primaryHandler.removeCallbacksAndMessages(null);
        primaryHandler.post(r);
    }

    public void postPrimaryDelayed(Runnable r, long delay) {
        primaryHandler.removeCallbacksAndMessages(null);
        primaryHandler.postDelayed(r, delay);
    }

    public void postSecondary(Runnable r) {
        secondaryHandler.removeCallbacksAndMessages(null);
        secondaryHandler.post(r);
    }

    public void postSecondaryDelayed(Runnable r, long delay) {
        secondaryHandler.removeCallbacksAndMessages(null);
        secondaryHandler.postDelayed(r, delay);
    }
}

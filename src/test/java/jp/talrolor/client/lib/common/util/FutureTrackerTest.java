/*
 * Checks that FutureTracker.shutdown cancels the futures tracked at that moment, leaves untracked
 * ones alone, and cancels a future tracked after shutdown as soon as it is added.
 */
package jp.talrolor.client.lib.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.FutureTask;

import org.junit.Test;

public class FutureTrackerTest {

    /**
     * The task is never run, so it stays pending and a cancel call actually takes effect, which
     * makes isCancelled meaningful.
     */
    private static FutureTask pending() {
        return new FutureTask<>(() -> null);
    }

    @Test
    public void shutdownCancelsTrackedButNotUntrackedFutures() {
        FutureTracker tracker = new FutureTracker();
        FutureTask tracked = pending();
        FutureTask released = pending();
        tracker.track(tracked);
        tracker.track(released);
        tracker.untrack(released);

        tracker.shutdown();

        assertTrue(tracked.isCancelled());
        assertFalse(released.isCancelled());
    }

    @Test
    public void futureTrackedAfterShutdownIsCancelledAtOnce() {
        FutureTracker tracker = new FutureTracker();
        tracker.shutdown();
        FutureTask late = pending();
        tracker.track(late);
        assertTrue(late.isCancelled());
    }
}

/*
 * Completion callback for a watch-time report: it waits on the future only to surface its outcome,
 * and logs an interruption or an execution failure instead of rethrowing.
 */
package jp.solveren.android.boqz.ui.player.video;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

class FutureCompletionHandler implements a_2 {
    final WatchTimeReporter reporter;

    FutureCompletionHandler(WatchTimeReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void a(Future future) {
        try {
            // The result value is discarded; get is called only so that a failure shows up as an
            // exception here.
            future.get();
        } catch (InterruptedException e) {
            Logger.info(WatchTimeReporter.TAG, "interrupted");
        } catch (ExecutionException e) {
            Logger.info(WatchTimeReporter.TAG, "execution exception");
        }
    }
}

package jp.a.a.a.login;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.b.a.a.a_2;

/**
 * Hands the result of a finished Future to a ResultCallback, then releases the Future from the
 * tracker that holds it. A cancelled Future reaches neither callback method.
 */
public class TrackedCallback implements a_2 {

    private final ResultCallback callback;
    private final FutureTracker tracker;

    public TrackedCallback(ResultCallback callback, FutureTracker tracker) {
        this.callback = callback;
        this.tracker = tracker;
    }

    @Override
    public void a(Future future) {
        try {
            if (!future.isCancelled()) {
                callback.onSuccess(future.get());
            }
        } catch (ExecutionException e) {
            callback.onFailure(e);
        } catch (InterruptedException | CancellationException e) {
            // Interrupted or cancelled: nobody waits for the result any more.
        } finally {
            tracker.untrack(future);
        }
    }
}

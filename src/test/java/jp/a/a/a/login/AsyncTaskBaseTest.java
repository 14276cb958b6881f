/*
 * Checks that AsyncTaskBase runs a task on its worker executor and delivers the outcome to a
 * ResultCallback only through the callback executor. That executor just adds each Runnable to a
 * list, so the test decides when callbacks run. Once the worker has finished, nothing has been
 * delivered yet and exactly one Runnable is queued. Running that Runnable passes the value to
 * onSuccess, or passes the thrown exception to onFailure wrapped in an ExecutionException.
 */
package jp.a.a.a.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import jp.talrolor.client.lib.common.util.FutureTracker;

import org.junit.After;
import org.junit.Test;

public class AsyncTaskBaseTest {

    /**
     * A single thread means any later task on this executor runs only after the task under test.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /** Queues the callbacks, as the main-thread executor does, until the test runs them. */
    private final List<Runnable> posted = new ArrayList<>();
    private final Executor callbackExecutor = posted::add;
    private final FutureTracker tracker = new FutureTracker();
    private final AsyncTaskBase client = new AsyncTaskBase(worker, callbackExecutor) { };

    private Object value;
    private ExecutionException failure;
    private final ResultCallback<Object> result = new ResultCallback<Object>() {
        @Override
        public void onSuccess(Object v) {
            value = v;
        }

        @Override
        public void onFailure(ExecutionException e) {
            failure = e;
        }
    };

    @After
    public void stop() {
        // shutdownNow ends the worker thread so it does not outlive the test.
        worker.shutdownNow();
    }

    private void run(Callable task) throws Exception {
        Future future = client.submit(task, new TrackedCallback(result, tracker));
        tracker.track(future);
        // This empty task completes only after the submitted task has finished on the single
        // worker thread; the 5 s bound stops a hung task from blocking the suite.
        worker.submit(() -> { }).get(5, TimeUnit.SECONDS);
        // Nothing reaches the callback until the callback executor runs it.
        assertNull(value);
        assertNull(failure);
        assertEquals(1, posted.size());
        // Running the queued Runnable here plays the main-thread turn that delivers the result.
        posted.remove(0).run();
    }

    @Test
    public void resultReachesOnSuccessOnTheCallbackExecutor() throws Exception {
        run(() -> "done");
        assertEquals("done", value);
        assertNull(failure);
    }

    @Test
    public void failureReachesOnFailure() throws Exception {
        IllegalStateException error = new IllegalStateException("boom");
        run(() -> {
            throw error;
        });
        assertNull(value);
        // onFailure gets an ExecutionException whose cause is the exact exception the task threw.
        assertSame(error, failure.getCause());
    }
}

package jp.a.a.a.login;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.b.a.a.a_2;

/**
 * Base of the asynchronous clients: runs each Callable on the work executor and, once it has
 * ended (or was cancelled), hands its Future to the callback on the callback executor.
 */
public abstract class AsyncTaskBase {

    private final Executor executor;
    private final Executor callbackExecutor;

    protected AsyncTaskBase(Executor executor, Executor callbackExecutor) {
        this.executor = executor;
        this.callbackExecutor = callbackExecutor;
    }

    protected Future submit(Callable task, final a_2 callback) {
        final FutureTask future = new FutureTask(task) {
            @Override
            protected void done() {
                final Future self = this;
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(self);
                    }
                });
            }
        };
        executor.execute(future);
        return future;
    }

    protected Future schedule(Callable task, a_2 callback) {
        return submit(task, callback);
    }

    protected Future submitTask(Callable task, a_2 callback) {
        return submit(task, callback);
    }

    protected Future execute(Callable task, a_2 callback) {
        return submit(task, callback);
    }
}

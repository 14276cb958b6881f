/*
 * Runs handler calls through the base class's executors: execute wraps a key and value in an
 * ExecutorTask and submits it with the callback, and the task later passes them with a login
 * outcome to the RequestHandler.
 */
package jp.zalrenix.async;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.BaseRepository;
import jp.solveren.http.ApiConfig;

import org.b.a.identity.ValueHolder;
import org.b.a.a.a_2;
import org.b.a.a.h;

public class AsyncRequestExecutor extends BaseRepository
        implements AsyncService {

    private final ApiConfig service;

    public AsyncRequestExecutor(ApiConfig service, Executor safeExecutor,
                         Executor callbackExecutor, RequestHandler handler) {
        super(safeExecutor, callbackExecutor, handler);
        this.service = service;
    }

    public Future execute(ValueHolder key, ValueHolder value,
            a_2 callback) {
        // The Callable is built from the task using the stored ApiConfig, and the inherited submit
        // returns the Future the caller gets back.
        return submit(new ExecutorTask(this, key, value).toCallable(this.service), callback);
    }

    @Override
    protected h getHandler() {
        return getTypedHandler();
    }

    protected RequestHandler getTypedHandler() {
        return (RequestHandler)super.getHandler();
    }
}

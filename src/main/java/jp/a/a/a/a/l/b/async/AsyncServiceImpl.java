package jp.a.a.a.a.l.b.async;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.solveren.http.ApiConfig;
import jp.talrolor.lib.api.service.ApiExtra;
import jp.talrolor.lib.api.service.ApiParams;
import jp.talrolor.lib.api.service.BaseAsyncService;
import org.b.a.a.a_2;

/**
 * Every submit wraps its arguments in a task and passes the task's result and the callback to
 * schedule.
 */
public class AsyncServiceImpl extends BaseAsyncService implements AsyncService {

    private ApiConfig connection;
    /**
     * Package-visible because the task classes reach it through owner.
     */
    ApiCaller apiCaller;

    public AsyncServiceImpl(
            ApiConfig connection, Executor singleThreadExecutor, Executor callbackExecutor,
            ApiCaller apiCaller) {
        super(singleThreadExecutor, callbackExecutor);
        this.connection = connection;
        this.apiCaller = apiCaller;
    }

    @Override
    public Future submit(String id, ApiParams params, int watchId, a_2 callback) {
        IntApiTask task = new IntApiTask(this, id, params, watchId);
        return schedule(task.run(connection), callback);
    }

    @Override
    public Future submit(String id, ApiParams params, ApiExtra extra, a_2 callback) {
        ExtendedApiTask task = new ExtendedApiTask(this, id, params, extra);
        return schedule(task.run(connection), callback);
    }

    @Override
    public Future submit(String id, ApiParams params, a_2 callback) {
        BasicApiTask task = new BasicApiTask(this, id, params);
        return schedule(task.run(connection), callback);
    }
}

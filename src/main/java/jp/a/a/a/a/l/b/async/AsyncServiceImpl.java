/*
 * Runs video fetches asynchronously. Each submit overload wraps its arguments in the matching task
 * class and turns it into a callable bound to the stored ApiConfig. It then hands that callable
 * and the callback to the inherited schedule method. Both executors go straight to AsyncTaskBase.
 * The ApiCaller field is package-visible so the tasks can call it through their owner reference.
 */
package jp.a.a.a.a.l.b.async;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.solveren.http.ApiConfig;
import jp.a.a.a.login.AsyncTaskBase;
import org.b.a.a.a_2;

public class AsyncServiceImpl extends AsyncTaskBase implements AsyncService {

    private ApiConfig connection;
    ApiCaller apiCaller;

    public AsyncServiceImpl(
            ApiConfig connection, Executor singleThreadExecutor, Executor callbackExecutor,
            ApiCaller apiCaller) {
        super(singleThreadExecutor, callbackExecutor);
        this.connection = connection;
        this.apiCaller = apiCaller;
    }

    @Override
    public Future submit(String id, FetchMode params, int watchId, a_2 callback) {
        IntApiTask task = new IntApiTask(this, id, params, watchId);
        return schedule(task.toCallable(connection), callback);
    }

    @Override
    public Future submit(String id, FetchMode params, FetchParam extra, a_2 callback) {
        ExtendedApiTask task = new ExtendedApiTask(this, id, params, extra);
        return schedule(task.toCallable(connection), callback);
    }

    @Override
    public Future submit(String id, FetchMode params, a_2 callback) {
        BasicApiTask task = new BasicApiTask(this, id, params);
        return schedule(task.toCallable(connection), callback);
    }
}

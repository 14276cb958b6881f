/*
 * Runs live-by-id lookups asynchronously. fetchById wraps the id in a LiveByIdTask, which calls
 * this loader's single client, and submits it with the callback through AsyncTaskBase.
 */
package jp.solveren.android.boqz.api.live.program.livebyid;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;

import org.b.a.a.a_2;

public class LiveByIdAsyncLoader extends AsyncTaskBase implements LiveByIdFetcher {
    LiveByIdClient client = new LiveByIdClient();

    public LiveByIdAsyncLoader(Executor fetcherExecutor, Executor callbackExecutor) {
        super(fetcherExecutor, callbackExecutor);
    }

    @Override
    public Future fetchById(String id, a_2 cb) {
        return submit(new LiveByIdTask(this, id), cb);
    }
}

/*
 * Loads channel details in the background by submitting an AdInfoTask with the callback to
 * AsyncTaskBase. Unlike the bookmark path, there is no login step and no ApiConfig.
 */
package jp.solveren.android.boqz.api.channel.info;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;

import org.b.a.a.a_2;

public class AdFetcherImpl extends AsyncTaskBase implements AdFetcher {

    AdInfoApi adInfoApi;

    public AdFetcherImpl(Executor httpExecutor, Executor dispatcher) {
        super(httpExecutor, dispatcher);
        adInfoApi = new AdInfoApi();
    }

    @Override
    public Future fetch(long id, a_2 callback) {
        return submit(new AdInfoTask(this, id), callback);
    }
}

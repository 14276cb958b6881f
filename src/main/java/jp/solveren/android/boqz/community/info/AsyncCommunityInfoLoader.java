package jp.solveren.android.boqz.community.info;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.sdk.client.core.api.AsyncBase;

import org.lib.concurrent.callback.FutureCallback;

public class AsyncCommunityInfoLoader extends AsyncBase implements CommunityInfoApi {

    CommunityInfoRemote remote;

    public AsyncCommunityInfoLoader(Executor executor, Executor callbackExecutor) {
        super(executor, callbackExecutor);
        // One remote per loader, shared by every task submitted through it.
        this.remote = new CommunityInfoRemote();
    }

    @Override
    public Future fetchCommunityInfo(long id, FutureCallback callback) {
        return submit(new CommunityInfoTask(this, id), callback);
    }

}

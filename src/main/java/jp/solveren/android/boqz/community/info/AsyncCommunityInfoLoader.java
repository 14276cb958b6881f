/*
 * Asynchronous community lookup. Each fetch wraps the id in a CommunityInfoTask and submits it
 * with the callback through the inherited executors. Each task calls the one remote created in the
 * constructor.
 */
package jp.solveren.android.boqz.community.info;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;

import org.b.a.a.a_2;

public class AsyncCommunityInfoLoader extends AsyncTaskBase implements CommunityInfoApi {

    /**
     * Package-private so CommunityInfoTask can reach it through its owner.
     */
    CommunityInfoRemote remote;

    public AsyncCommunityInfoLoader(Executor executor, Executor callbackExecutor) {
        super(executor, callbackExecutor);
        this.remote = new CommunityInfoRemote();
    }

    @Override
    public Future fetchCommunityInfo(long id, a_2 callback) {
        return submit(new CommunityInfoTask(this, id), callback);
    }

}

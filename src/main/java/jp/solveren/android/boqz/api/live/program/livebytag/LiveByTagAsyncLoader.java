/*
 * Runs live-by-tag page fetches asynchronously. fetchByTag captures every query argument in a
 * LiveByTagTask, which calls back into this loader's single client, and submits it with the
 * callback through AsyncTaskBase. The task's result is the client's Pair of the item list and the
 * next request.
 */
package jp.solveren.android.boqz.api.live.program.livebytag;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.chat.ProgramStatus;
import jp.a.a.a.a.chat.SortOrder;

import org.b.a.a.a_2;

public class LiveByTagAsyncLoader extends AsyncTaskBase implements LiveByTagFetcher {
    LiveByTagClient client = new LiveByTagClient();

    public LiveByTagAsyncLoader(Executor fetcherExecutor, Executor callbackExecutor) {
        super(fetcherExecutor, callbackExecutor);
    }

    @Override
    public Future fetchByTag(String tag, String extTag,
                             String filter, ProgramStatus status, CommunityType providerType,
                             boolean fromSpOnly, SortOrder sortOrder,
                             int page, int pageSize, String context, a_2 cb) {
        // Arguments are not checked here; a null tag or status is rejected only when the task runs
        // in the client.
        return submit(new LiveByTagTask(this, tag, extTag, filter, status, providerType, fromSpOnly, sortOrder, page, pageSize, context), cb);
    }
}

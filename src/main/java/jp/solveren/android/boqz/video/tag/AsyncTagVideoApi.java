/*
 * Loads videos for a tag off the caller's thread. loadTaggedVideos packs the sort, paging and
 * sortTag arguments into a TagVideoTask and submits it with the callback.
 */
package jp.solveren.android.boqz.video.tag;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;
import jp.ixvito.client.sdk.core.video.detail.SortOrder;
import jp.ixvito.client.sdk.core.video.detail.VideoSortField;
import org.b.a.a.a_2;

public class AsyncTagVideoApi extends AsyncTaskBase implements TagVideoApi {

    TagVideoClient client = new TagVideoClient();

    public AsyncTagVideoApi(Executor executor, Executor callbackExecutor) {
        super(executor, callbackExecutor);
    }

    @Override
    public Future loadTaggedVideos(String tag, VideoSortField sortKey, SortOrder sortOrder,
                                   Integer pageIndex, Integer pageSize, String sortTag,
                                   a_2 callback)
    {
        // sortTag is passed in the context position, so the client sends it under the context key.
        return submit(new TagVideoTask(this, tag, sortKey, sortOrder, pageIndex,
                                       pageSize, sortTag), callback);
    }

}

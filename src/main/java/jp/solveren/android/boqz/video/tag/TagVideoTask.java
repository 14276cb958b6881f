/*
 * Holds one tag search's arguments and runs it on the owner's TagVideoClient when called. Nothing
 * is checked here, so nulls reach the client, which leaves every null out of the request except
 * tag.
 */
package jp.solveren.android.boqz.video.tag;

import java.util.List;
import java.util.concurrent.Callable;

import jp.ixvito.client.sdk.core.video.detail.SortOrder;
import jp.ixvito.client.sdk.core.video.detail.VideoSortField;

class TagVideoTask implements Callable {

    final AsyncTagVideoApi owner;
    final String tag;
    final VideoSortField sortKey;
    final SortOrder sortOrder;
    final Integer page;
    final Integer pageSize;
    final String context;

    TagVideoTask(AsyncTagVideoApi owner, String tag, VideoSortField sortKey, SortOrder sortOrder,
                 Integer page, Integer pageSize, String context) {
        this.owner = owner;
        this.tag = tag;
        this.sortKey = sortKey;
        this.sortOrder = sortOrder;
        this.page = page;
        this.pageSize = pageSize;
        this.context = context;
    }

    /**
     * Returns the converted list; exceptions from the client propagate out of call.
     */
    public List fetch() {
        return owner.client.requestTaggedVideos(tag, sortKey, sortOrder, page, pageSize, context);
    }

    @Override
    public Object call() {
        return fetch();
    }
}

/*
 * Contract for an asynchronous tag search with sort field, sort order and paging, returning a
 * Future; AsyncTagVideoApi implements it.
 */
package jp.solveren.android.boqz.video.tag;

import java.util.concurrent.Future;

import jp.ixvito.client.sdk.core.video.detail.SortOrder;
import jp.ixvito.client.sdk.core.video.detail.VideoSortField;
import org.b.a.a.a_2;

public interface TagVideoApi {

    Future loadTaggedVideos(String tag, VideoSortField sortKey, SortOrder sortOrder,
                            Integer pageIndex, Integer pageSize, String sortTag,
                            a_2 callback);
}

/*
 * Asks the JavaScript bridge for videos carrying a tag and converts the reply's items array into
 * playlist items.
 */
package jp.solveren.android.boqz.video.tag;

import java.util.List;
import java.util.concurrent.ExecutionException;

import jp.ixvito.client.sdk.core.video.detail.SortOrder;
import jp.ixvito.client.sdk.core.video.detail.VideoSortField;
import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;
import jp.solveren.android.boqz.playlist.PlayListItemListConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagVideoClient extends JsApiRequest {

    /**
     * Only tag is always sent; every other argument is added only when non-null, the sort field as
     * its query key and the order as its code. For example, a tag with a sort order and everything
     * else null sends only tag and sortOrderTypeCode.
     */
    public List requestTaggedVideos(String tag, VideoSortField sortKey, SortOrder sortOrder,
                                           Integer page, Integer pageSize, String context)
    {
        JSONObject data = new JSONObject();
        try {
            data.put("tag", tag);
            if (sortKey != null) {
                data.put("sortKeyTypeCode", sortKey.getQueryKey());
            }
            if (sortOrder != null) {
                data.put("sortOrderTypeCode", sortOrder.getCode());
            }
            if (page != null) {
                data.put("page", page.intValue());
            }
            if (pageSize != null) {
                data.put("pageSize", pageSize.intValue());
            }
            if (context != null) {
                data.put("context", context);
            }
            // get() waits for the bridge result, and the cast or getJSONArray fails if the reply
            // is not an object holding items.
            JSONArray items = ((JSONObject) callJavaScript("GADGET_VIDEO_BY_TAG", data.toString(), null)
                    .get())
                    .getJSONArray("items");

            return new PlayListItemListConverter().fromJsonArray(items);
        } catch (InterruptedException e) {
            throw new ApiException("interrupted", e);
        } catch (ExecutionException e) {
            throw new ApiException("execution exception", e);
        } catch (JSONException e) {
            throw new ApiException("json exception", e);
        }
    }
}

/*
 * Asks the JavaScript bridge for videos related to one ID and converts the returned items array
 * into a list of playlist items.
 */
package jp.solveren.android.boqz.video.related;

import java.util.List;
import java.util.concurrent.ExecutionException;

import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;
import jp.solveren.android.boqz.playlist.PlayListItemListConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedClient extends JsApiRequest {

    /**
     * Null paging or variant arguments are left out of the request; for example, id v1 with page 2
     * and no size sends {"id":"v1","page":2}.
     */
    public List requestRelatedVideos(String videoId, Integer pageIndex, Integer pageSize,
                                     String variant) {
        JSONObject data = new JSONObject();
        try {
            data.put("id", videoId);
            if (pageIndex != null) {
                data.put("page", pageIndex.intValue());
            }
            if (pageSize != null) {
                data.put("pageSize", pageSize.intValue());
            }
            if (variant != null) {
                data.put("context", variant);
            }
            // Waits on the bridge call's Future. The result is cast to JSONObject, and a missing
            // items key throws JSONException, which is wrapped like the other two failures.
            JSONArray items = ((JSONObject) callJavaScript("GADGET_VIDEO_BY_RELATED_V2", data.toString(), null)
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

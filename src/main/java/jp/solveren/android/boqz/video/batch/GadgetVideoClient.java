/*
 * Fetches playlist items for a batch of video ids. It sends a GADGET_VIDEO_BY_IDS call through the
 * inherited callJavaScript and converts the items array of the reply with
 * PlayListItemListConverter.
 */
package jp.solveren.android.boqz.video.batch;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;
import jp.solveren.android.boqz.playlist.PlayListItemListConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GadgetVideoClient extends JsApiRequest {

    public List fetchVideosByIds(List idList) {
        JSONObject requestBody = new JSONObject();
        JSONArray jsonIds = new JSONArray();
        try {
            // Ids are sent in list order, and an empty list sends an empty ids array.
            for (String id : (List<String>) idList) {
                jsonIds.put(id);
            }
            requestBody.put("ids", jsonIds);
            Future result = callJavaScript("GADGET_VIDEO_BY_IDS", requestBody.toString(), null);
            // Blocks until the JavaScript call completes. The result must be a JSONObject holding
            // an items array, or getJSONArray throws JSONException.
            JSONObject json = (JSONObject) result.get();
            JSONArray items = json.getJSONArray("items");
            List itemList = new PlayListItemListConverter().fromJsonArray(items);
            return itemList;
        } catch (InterruptedException e) {
            throw new ApiException("interrupted", e);
        } catch (ExecutionException e) {
           throw new ApiException("execution exception", e);
        } catch (JSONException e) {
            throw new ApiException("json exception", e);
        }
    }
}

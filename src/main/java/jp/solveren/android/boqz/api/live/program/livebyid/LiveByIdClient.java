/*
 * Looks up live programs by id through the JavaScript bridge call GADGET_LIVE_BY_ID, waits for its
 * JSON result, and converts that result's items array into a list.
 */
package jp.solveren.android.boqz.api.live.program.livebyid;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;
import jp.solveren.android.boqz.playlist.PlayListItemListConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveByIdClient extends JsApiRequest {
    public List getLiveById(String id) {
        JSONObject reqBody = new JSONObject();
        try {
            reqBody.put("id", id);
            Future resultFuture = callJavaScript("GADGET_LIVE_BY_ID", reqBody.toString(), null);
            // get blocks the calling thread until the result arrives.
            JSONObject resultJson = (JSONObject) resultFuture.get();
            JSONArray itemsArray = resultJson.getJSONArray("items");
            return new PlayListItemListConverter().fromJsonArray(itemsArray);
        } catch (InterruptedException e) {
            throw new ApiException("interrupted", e);
        } catch (ExecutionException e) {
            throw new ApiException("execution exception", e);
        } catch (JSONException ex) {
            throw new ApiException("json exception", ex);
        }
    }
}

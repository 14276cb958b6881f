/*
 * Blocking community lookup. It sends the id as JSON to the JavaScript bridge under
 * GADGET_COMMUNITY_INFO, waits for the result and parses it into a CommunityInfo. Interruption,
 * execution failure and JSON errors each become an ApiException with its own message.
 */
package jp.solveren.android.boqz.community.info;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import jp.a.a.a.a.community.CommunityInfo;
import jp.a.a.a.a.community.CommunityParser;
import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;

public class CommunityInfoRemote extends JsApiRequest {
    public CommunityInfo fetchCommunityInfo(long id) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);

            // get() blocks the calling thread until the script answers, so callers such as
            // CommunityInfoTask run this on an executor. A result that is not a JSONObject throws
            // ClassCastException, not ApiException.
            JSONObject data = (JSONObject) callJavaScript("GADGET_COMMUNITY_INFO", params.toString(), null).get();
            return new CommunityParser().parse(data, true);
        } catch (InterruptedException e) {
            throw new ApiException("interrupted", e);
        } catch (ExecutionException e) {
            throw new ApiException("execution exception", e);
        } catch (JSONException e) {
            throw new ApiException("json exception", e);
        }
    }

}

/*
 * Fetches one page of live programs by tag through the JavaScript bridge call GADGET_LIVE_BY_TAG.
 * buildRequest turns the arguments into a JSON body and starts the call. fetchByTag blocks on the
 * result, converts the items array to a list and the apiInfo object to an ApiRequest, and returns
 * both as a Pair. Checked failures from either step are rethrown as ApiException.
 */
package jp.solveren.android.boqz.api.live.program.livebytag;

import android.util.Pair;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;
import jp.solveren.android.boqz.playlist.ApiRequest;
import jp.solveren.android.boqz.playlist.ApiRequestConverter;
import jp.solveren.android.boqz.playlist.PlayListItemListConverter;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.chat.ProgramStatus;
import jp.a.a.a.a.chat.SortOrder;

import org.apache.commons.lang.Validate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveByTagClient extends JsApiRequest {
    /**
     * tag and status are passed to Validate.notNull first. status is dereferenced unconditionally
     * below. Null optional arguments are left out of the JSON body.
     */
    private FutureTask buildRequest(String tag, String extTag, String filter,
                              ProgramStatus status, CommunityType providerType,
                              boolean smartPhoneOnly, SortOrder sortOrder, int page, int pageSize, String context) throws JSONException {
        Validate.notNull((Object) tag);
        Validate.notNull(status);

        JSONObject reqBody = new JSONObject();
        reqBody.put("tag", tag);
        if (extTag != null) {
            reqBody.put("extTag", extTag);
        }
        if (filter != null) {
            reqBody.put("filter", filter);
        }
        reqBody.put("liveStatusTypeCode", status.getCode());
        if (providerType != null) {
            reqBody.put("providerTypeCode", providerType.getCode());
        }
        // The flag is sent as the string "1" or "0", not as a JSON boolean.
        reqBody.put("isSmartPhoneOnly", (smartPhoneOnly ? "1" : "0"));
        if (sortOrder != null) {
            reqBody.put("sortOrderTypeCode", sortOrder.getCode());
        }
        // page and pageSize are sent as decimal strings, so page 2 becomes "2". Any int value,
        // including zero or a negative, passes through unchecked.
        reqBody.put("page", Integer.toString(page));
        reqBody.put("pageSize", Integer.toString(pageSize));
        if (context != null) {
            reqBody.put("context", context);
        }
        return callJavaScript("GADGET_LIVE_BY_TAG", reqBody.toString(), null);
    }

    /**
     * Blocks until the script answers. The result must contain both items and apiInfo; a missing
     * key throws JSONException, which is reported as ApiException. An IllegalArgumentException
     * from Validate is not caught and propagates to the caller.
     */
    public Pair fetchByTag(String tag, String extTag, String filter,
                             ProgramStatus status, CommunityType providerType,
                             boolean smartPhoneOnly, SortOrder sortOrder, int page, int pageSize, String context) {
        try {
            JSONObject resultJson = (JSONObject) buildRequest(tag, extTag, filter, status, providerType, smartPhoneOnly, sortOrder, page, pageSize, context).get();
            JSONArray itemsArray = resultJson.getJSONArray("items");
            List results = new PlayListItemListConverter().fromJsonArray(itemsArray);
            JSONObject apiInfoJson = resultJson.getJSONObject("apiInfo");
            ApiRequest nextRequest = new ApiRequestConverter().fromJson(apiInfoJson);
            // The first element is the converted item list; the second is the ApiRequest built
            // from apiInfo.
            return new Pair<>(results, nextRequest);
        } catch (InterruptedException e) {
            throw new ApiException("interrupted", e);
        } catch (ExecutionException e) {
            throw new ApiException("execution exception", e);
        } catch (JSONException ex) {
            throw new ApiException("json exception", ex);
        }
    }
}

/*
 * Sends a bookmark request over the JavaScript bridge with the channel id and the API session from
 * a login outcome, then blocks until the script call finishes.
 */
package jp.solveren.android.boqz.api.channel.bookmark;

import java.util.concurrent.ExecutionException;

import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;
import jp.a.a.a.login.ErrorCode;
import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginRequiredException;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkApi extends JsApiRequest {
    public Void addBookmark(long id, LoginOutcome outcome) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("spSessionKey", outcome.getApiSession());
            // get() waits for the script call to complete. Its result is ignored, and null is
            // returned as the Void value.
            callJavaScript("GADGET_CHANNEL_BOOKMARK", json.toString(), null).get();
            return null;
        } catch (InterruptedException e) {
            throw new ApiException("interrupted", e);
        } catch (ExecutionException e) {
            // An unauthorized failure becomes LoginRequiredException with NO_LOGIN instead of a
            // generic ApiException. Every other failure is wrapped as ApiException with a short
            // reason.
            if(isUnauthorized(e)){
                throw new LoginRequiredException(ErrorCode.NO_LOGIN);
            }
            throw new ApiException("execution exception", e);
        } catch (JSONException e){
            throw new ApiException("json exception", e);
        }
    }
}

/*
 * Sends the automatic community registration command through the JavaScript API bridge and blocks
 * until it completes, turning checked failures into ApiException or LoginRequiredException.
 */
package jp.solveren.android.boqz.api.community.join.auto;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.a.a.a.login.ErrorCode;
import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginRequiredException;
import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends JsApiRequest {

    /**
     * Returns null on success because the call has no response; the options carry the community id
     * and the session key from the login outcome.
     */
    public Void registerAutomatically(long communityId,
            LoginOutcome loginOutcome) {
        JSONObject options = new JSONObject();
        try {
            options.put("id", communityId);
            options.put("spSessionKey", loginOutcome.getApiSession());
            Future future = callJavaScript("GADGET_COMMUNITY_REGISTER_AUTOMATICALLY", options.toString(), null);
            future.get(); // Make sure that the call is finished. No response.
            return null;

        } catch (InterruptedException e) {
            throw new ApiException("interrupted", e);

        } catch (ExecutionException e) {
            // An unauthorized failure is reported as LoginRequiredException with NO_LOGIN instead
            // of a generic ApiException.
            if (isUnauthorized(e)) {
                throw new LoginRequiredException(ErrorCode.NO_LOGIN);
            }
            throw new ApiException("execution exception", e);

        } catch (JSONException e) {
            throw new ApiException("json exception", e);
        }
    }
}

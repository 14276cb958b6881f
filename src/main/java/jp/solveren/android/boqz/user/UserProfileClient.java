/*
 * Fetches one user profile through a JavaScript bridge call. The id goes into a JSON request, the
 * Future returned by the bridge is awaited, and its JSONObject result is parsed into a profile.
 */
package jp.solveren.android.boqz.user;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.zalrenix.user.UserStatus;
import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileClient extends JsApiRequest {

    public UserProfileClient() {
    }

    public UserStatus fetchProfile(long id) {
        JSONObject request = new JSONObject();
        try {
            request.put("id", id);
            String api = "GADGET_USER_PROFILES";
            // Nothing is read here yet. The wait happens at future.get below, which blocks the
            // calling thread until the script call completes or fails.
            Future future = this.callJavaScript(api, request.toString(), null);
            UserProfileParser resultMap = new UserProfileParser();
            // The result must be a JSONObject; parse failures propagate as ResponseException, not
            // ApiException.
            return resultMap.parseProfile((JSONObject) future.get());
        } catch (InterruptedException ex) {
            // Interruption while waiting and a failed script call are both rethrown as
            // ApiException, with the cause attached.
            throw new ApiException("interrupted", ex);
        } catch (ExecutionException ex) {
            throw new ApiException("execution exception", ex);
        } catch (JSONException ex) {
            // Only request.put can raise this here, because parseProfile already turns its own
            // JSON errors into ResponseException.
            throw new ApiException("json exception", ex);
        }
    }
}

/*
 * Tells the JavaScript side that a nonmember's play has timed out by sending the id as
 * nonmemberId. It waits for the call to finish and wraps interruption, execution and JSON failures
 * in ApiException.
 */
package jp.solveren.android.boqz.gadget.check;

import java.util.concurrent.ExecutionException;

import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeoutNotifier extends JsApiRequest {

    public Void notifyTimeout(String nonmemberId) {
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("nonmemberId", nonmemberId);
            // Blocks on get(); TimeoutTask runs this inside AsyncTaskBase, so the wait stays in
            // the submitted task.
            callJavaScript("GADGET_CHECK_TIMEOUT_NONMEMBER_PLAY",
                    parameters.toString(), null).get();
            return null;
        } catch (InterruptedException e) {
            throw new ApiException("interrupted", e);
        } catch (ExecutionException e) {
            throw new ApiException("execution exception", e);
        } catch (JSONException e) {
            throw new ApiException("JSONException", e);
        }
    }

}

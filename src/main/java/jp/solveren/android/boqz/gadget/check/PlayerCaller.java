/*
 * Sends a player call request to the JavaScript side, with the kind and source tag encoded as
 * their enum string values, and blocks until the call completes.
 */
package jp.solveren.android.boqz.gadget.check;

import java.util.concurrent.ExecutionException;

import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerCaller extends JsApiRequest implements PlayerCallContract {

    public Void callPlayer(PlayerKind type, PlayerTagType from) {
        JSONObject parameter = new JSONObject();
        try {
            // toString gives the wire value; for example, PlayerKind.LIVE becomes "live" and
            // PlayerTagType.LIVE_TAG becomes "live_player_tag".
            parameter.put("type", type.toString());
            parameter.put("from", from.toString());
            callJavaScript("GADGET_CHECK_CALL_PLAYER", parameter.toString(), null).get();
            return null;
        } catch (InterruptedException e) {
            throw new ApiException("interrupted", e);
        } catch (ExecutionException e) {
            throw new ApiException("execution exception", e);
        } catch (JSONException e) {
            throw new ApiException("json exception", e);
        }
    }
}

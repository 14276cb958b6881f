/*
 * Builds a JSON parameter object for each of three dialog requests and passes it under a fixed
 * request name to the inherited callJavaScript, then waits on the returned result before returning
 * null. The premium request carries the member's API session and the screen type value. The
 * introduction and register requests carry the nonmember message as nonmemberId. Each method wraps
 * interruption, execution failure and JSON errors in ApiException, so callers see a single
 * unchecked failure type.
 */
package jp.solveren.android.boqz.gadget.check;

import java.util.concurrent.ExecutionException;

import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.ErrorInfo;
import jp.solveren.android.app.api.JsApiRequest;
import jp.solveren.android.app.api.SimpleResponseInfo;
import jp.solveren.android.boqz.api.player.PlayerScreenType;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogNotifier extends JsApiRequest {

    /**
     * Blocks the calling thread until the JavaScript side completes, because get() is called on
     * the result; PremiumDialogTask calls it from inside a Callable that PremiumDialogClient
     * submits to AsyncTaskBase.
     */
    public Void showPremiumDialog(SimpleResponseInfo member,
            PlayerScreenType security) {
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("spSessionKey", member.getApiSession());
            parameters.put("sec", security.getValue());
            // The third argument is null and the result value is discarded; get() is called only
            // to wait for completion and to surface a failure as ExecutionException.
            callJavaScript("GADGET_CHECK_PREMIUM_DIALOG",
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

    public Void showIntroductionDialog(ErrorInfo nonmember,
            PlayerScreenType security) {
        try {
            JSONObject parameters = new JSONObject();
            // The nonmember id sent is the text of ErrorInfo's message.
            parameters.put("nonmemberId", nonmember.getMessage());
            parameters.put("sec", security.getValue());
            callJavaScript("GADGET_CHECK_INTRODUCTION_DIALOG",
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

    /**
     * Same payload shape as showIntroductionDialog; only the request name differs, so the
     * JavaScript side tells the two apart by that name.
     */
    public Void showRegisterDialog(ErrorInfo nonmember,
            PlayerScreenType security) {
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("nonmemberId", nonmember.getMessage());
            parameters.put("sec", security.getValue());
            callJavaScript("GADGET_CHECK_REGISTER_DIALOG",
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

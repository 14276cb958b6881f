/*
 * Adds a thread to a mylist by sending a JSON request through the JavaScript bridge and waiting
 * for it to finish, wrapping each checked failure in ApiException.
 */
package jp.solveren.android.boqz.api.mylist;

import java.util.concurrent.ExecutionException;

import jp.a.a.a.login.LoginOutcome;
import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ガジェット経由のマイリスト追加実装。
 */
public class GadgetMylistAdder extends JsApiRequest implements MylistAdder {

    @Override
    public Void invoke(org.b.a.identity.ValueHolder mylistId, org.b.a.identity.ValueHolder threadId, LoginOutcome loginOutcome) {
        // リクエストパラメータ生成
        JSONObject jsonObject = new JSONObject();

        try {
            // Both IDs are sent as strings built with String.valueOf, whatever the type of the
            // held value.
            jsonObject.put("mylistId", String.valueOf(mylistId.getValue()));
            jsonObject.put("threadId", String.valueOf(threadId.getValue()));
            jsonObject.put("spSessionKey", loginOutcome.getApiSession());
            // get() blocks the calling thread until the script call completes; a failure inside
            // the call surfaces here as ExecutionException.
            callJavaScript("GADGET_MYLIST_ADD", jsonObject.toString(), null).get();
        } catch (JSONException e) {
            throw new ApiException("json exception", e);
        } catch (InterruptedException e) {
            throw new ApiException("json exception", e);
        } catch (ExecutionException e) {
            throw new ApiException("json exception", e);
        }

        // The Void result carries no data, so success is signalled only by returning without an
        // exception.
        return null;
    }
}

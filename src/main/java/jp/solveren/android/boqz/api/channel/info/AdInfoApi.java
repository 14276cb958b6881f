package jp.solveren.android.boqz.api.channel.info;

import java.util.concurrent.ExecutionException;

import jp.solveren.android.boqz.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;
import jp.vast.model.AdJsonConverter;
import jp.vast.model.VastAd;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoApi extends JsApiRequest {
    public VastAd getAd(long id) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            // Blocks until the script call completes. The result is cast to JSONObject, so a
            // result of any other type fails with ClassCastException.
            JSONObject response = (JSONObject) callJavaScript("GADGET_CHANNEL_INFO", json.toString(), null).get();
            VastAd ad = new AdJsonConverter().toAdFull(response, true);
            return ad;
        } catch (InterruptedException e) {
            throw new ApiException("interrupted", e);
        } catch (ExecutionException e) {
            throw new ApiException("execution exception", e);
        } catch (JSONException e){
            throw new ApiException("json exception", e);
        }
    }


}

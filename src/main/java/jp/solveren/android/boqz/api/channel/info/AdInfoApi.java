/*
 * Fetches a channel's full details over the JavaScript bridge and turns the JSON reply into a
 * Channel.
 */
package jp.solveren.android.boqz.api.channel.info;

import java.util.concurrent.ExecutionException;

import jp.solveren.android.app.api.ApiException;
import jp.solveren.android.app.api.JsApiRequest;
import jp.oblenex.api.client.model.channel.ChannelJsonConverter;
import jp.oblenex.api.client.model.channel.Channel;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoApi extends JsApiRequest {
    public Channel getAd(long id) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            // Blocks on get() and casts the script result to JSONObject before toChannelFull
            // converts it, with true as the second argument.
            JSONObject response = (JSONObject) callJavaScript("GADGET_CHANNEL_INFO", json.toString(), null).get();
            Channel ad = new ChannelJsonConverter().toChannelFull(response, true);
            return ad;
        } catch (InterruptedException e) {
            throw new ApiException("interrupted", e);
        } catch (ExecutionException e) {
            // Every failure, interruption included, is rethrown as ApiException. There is no
            // login-required branch here.
            throw new ApiException("execution exception", e);
        } catch (JSONException e){
            throw new ApiException("json exception", e);
        }
    }


}

/*
 * Reads three boolean player flags from a JSON object and wraps them in a PlayerSdkFlagsImpl.
 */
package jp.ixvito.client.sdk.core.video.detail;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerSdkFlagsParser implements JsonConverter {

    public PlayerSdkFlags parsePlayerSdkFlags(JSONObject json) {
        try {
            // isNull is true both for a missing key and for JSON null. Either case sets the flag
            // to false instead of throwing.
            final boolean nicobox_android =
                json.isNull("nicobox_android") ? false : json.getBoolean("nicobox_android");
            final boolean nicoandroid =
                json.isNull("nicoandroid") ? false : json.getBoolean("nicoandroid");
            final boolean nicoaustb =
                json.isNull("nicoaustb") ? false : json.getBoolean("nicoaustb");
            return new PlayerSdkFlagsImpl(nicobox_android, nicoandroid, nicoaustb);
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public Object parse(JSONObject json) {
        return parsePlayerSdkFlags(json);
    }

}

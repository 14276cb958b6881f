/*
 * Turns a play-data JSON object into a PlayInfoImpl, either directly or through the generic
 * JsonConverter parse entry point.
 */
package jp.a.a.a.a.l.b.playinfo;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.apache.commons.lang.Validate;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfoParser implements JsonConverter {

    public PlayInfo parsePlayInfo(JSONObject object) {
        Validate.notNull(object);
        try {
            // A missing videoIdOrThreadId, playToken or videoPlayType makes getString throw
            // JSONException, which is rethrown below as ResponseException.
            String videoId = object.getString("videoIdOrThreadId");
            String playToken = object.getString("playToken");
            String videoPlayType = object.getString("videoPlayType");
            Integer[] ecoParameters = new Integer[3];
            // Without ecoParameter all three slots stay null. With it, low, mid and org must all
            // be present and integer-convertible: {"low":1,"mid":2,"org":3} gives [1,2,3].
            if (object.has("ecoParameter")) {
                JSONObject parameters = object.getJSONObject("ecoParameter");
                ecoParameters[0] = parameters.getInt("low");
                ecoParameters[1] = parameters.getInt("mid");
                ecoParameters[2] = parameters.getInt("org");
            }
            return new PlayInfoImpl(videoId, videoPlayType, playToken, ecoParameters);
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public Object parse(JSONObject object) {
        return parsePlayInfo(object);
    }

}

/*
 * Builds a VideoPlayInfo from the nonmember_play JSON. It reads the id and play type and, when an
 * ecoParameter object is present, the low, mid and org eco values.
 */
package jp.solveren.android.boqz.video.watch;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.apache.commons.lang.Validate;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayInfoParser implements JsonConverter {

    public VideoPlayInfo parse(JSONObject json) {
        Validate.notNull(json);
        try {
            String videoId = json.getString("videoIdOrThreadId");
            String playType = json.getString("videoPlayType");
            // Entries start as null, so without ecoParameter the eco getters return null rather
            // than zero.
            Integer[] ecoParam = new Integer[3];
            if (json.has("ecoParameter")) {
                JSONObject ecoParams = json.getJSONObject("ecoParameter");
                // Once ecoParameter exists, all three keys are required. A missing one throws
                // JSONException, which is rethrown as ResponseException.
                ecoParam[0] = ecoParams.getInt("low");
                ecoParam[1] = ecoParams.getInt("mid");
                ecoParam[2] = ecoParams.getInt("org");
            }
            return new VideoPlayInfoImpl(videoId, playType, ecoParam);
        } catch (JSONException exception) {
            throw new ResponseException(exception);
        }
    }

    public Object convert(JSONObject json) {
        return parse(json);
    }
}

/*
 * Turns a JSON object holding an app's title, thumbnail link and store link into an
 * SdkApplicationInfo, and parse is the generic JsonConverter entry that calls parseAppInfo.
 */
package jp.zalrenix.appinfo;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoParser implements JsonConverter {
    public SdkApplicationInfo parseAppInfo(JSONObject json) {
        // All three keys are required, so a missing key makes getString throw a JSONException,
        // which becomes a ResponseException and no object is built.
        try {
            String appName = json.getString("title");
            String appIcon = json.getString("thumbnailUrl");
            String googlePlayUrl = json.getString("googlePlayUrl");

            return new SdkApplicationInfo(appName, appIcon, googlePlayUrl);
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public Object parse(JSONObject data) {
        return parseAppInfo(data);
    }
}

/*
 * Builds a flat JSONObject with fixed keys from a CommunityInfo. The name and description are
 * escaped for JavaScript with the shared TextFormatter. All other fields are copied unchanged. Any
 * JSONException is rethrown as an unchecked ResponseException.
 */
package jp.solveren.android.boqz.community;

import org.json.JSONException;
import org.json.JSONObject;

import jp.a.a.a.a.community.CommunityInfo;
import jp.a.a.a.a.community.CommunityParser;
import jp.solveren.android.boqz.text.TextFormatter;
import jp.solveren.error.ResponseException;

public class CommunityJsonConverter extends CommunityParser {

    private final TextFormatter formatter = TextFormatter.getInstance();

    public JSONObject toJson(CommunityInfo info) {
        try {
            JSONObject result = new JSONObject();

            // The id is taken from the wrapper returned by value() rather than stored as the
            // wrapper itself.
            result.put("id", info.value().getValue());
            result.put("name", formatter.escapeForJs(info.getName()));
            result.put("description", formatter.escapeForJs(info.getDescription()));
            result.put("isPublic", info.isPublic());
            result.put("globalId", info.getGlobalId());
            result.put("userCount", info.getUserCount());
            result.put("level", info.getLevel());
            result.put("thumbnailUrl", info.getThumbnailUrl());
            result.put("thumbnailSmallUrl", info.getThumbnailSmallUrl());

            return result;
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }
}

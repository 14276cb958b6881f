/*
 * Builds a JSONObject from a Channel, with its id, name, description, public flag, global id and
 * two thumbnail URLs, running only the name and description through escapeForJs.
 */
package jp.solveren.android.boqz.api.channel;

import jp.solveren.android.boqz.text.TextFormatter;
import jp.solveren.error.ResponseException;
import jp.oblenex.api.client.model.channel.ChannelJsonConverter;
import jp.oblenex.api.client.model.channel.Channel;

import org.apache.commons.lang.Validate;
import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonSerializer extends ChannelJsonConverter {
    private final TextFormatter formatter = TextFormatter.getInstance();

    /**
     * A null channel fails in Validate.notNull before anything is built. A JSONException from any
     * put is rethrown as ResponseException, so callers never handle a checked exception.
     */
    public JSONObject toJson(Channel ad) {
        Validate.notNull(ad);

        JSONObject result = new JSONObject();
        try {
            result.put("id", ad.value().getValue());
            // Only the two free-text fields are escaped. The id, global id and URLs go in as the
            // channel returns them.
            result.put("name", formatter.escapeForJs(ad.getName()));
            result.put("description", formatter.escapeForJs(ad.getDescription()));
            result.put("isPublic", ad.isPublic());
            result.put("globalId", ad.getGlobalId());
            result.put("thumbnailUrl", ad.getThumbnailUrl());
            result.put("thumbnailSmallUrl", ad.getThumbnailSmallUrl());
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
        return result;
    }
}

/*
 * Maps a channel JSON object onto a ChannelImpl. It always reads the id, name, description,
 * visibility, global id and both thumbnail URLs, and reads the remaining fields only when full is
 * true. Any JSONException raised while reading, such as one for a missing key, is rethrown as
 * ResponseException.
 */
package jp.oblenex.api.client.model.channel;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;
import jp.talrolor.client.lib.common.util.DateParser;

import org.apache.commons.lang.Validate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds Channel objects from JSON. parse delegates to toChannel, which always requests the full
 * field set.
 */
public class ChannelJsonConverter implements JsonConverter {

    public Channel toChannel(final JSONObject json) {
        return toChannelFull(json, true);
    }

    public Channel toChannelFull(final JSONObject json, boolean full) {
        // The null check sits outside the try, so a null argument surfaces as Validate's
        // IllegalArgumentException and is not wrapped.
        Validate.notNull(json);

        try {
            ChannelImpl channel = new ChannelImpl(org.b.a.identity.impl.LongValue.of(json.getLong("id")));
            channel.setName(json.getString("name"));
            channel.setDescription(json.getString("description"));
            channel.setPublic(json.getBoolean("isPublic"));
            channel.setGlobalId(json.getString("globalId"));
            channel.setThumbnailUrl(json.getString("thumbnailUrl"));
            channel.setThumbnailSmallUrl(json.getString("thumbnailSmallUrl"));

            // With full set to false these keys are never read, so their absence from the JSON
            // causes no error.
            if (full) {
                channel.setChannelType(json.getString("channelType"));
                channel.setOfficial(json.getBoolean("isOfficial"));
                channel.setHidden(json.getBoolean("isHidden"));
                channel.setDomain(json.getString("domain"));

                // Both times are read as strings and turned into Timestamp values by DateParser.
                String cTime = json.getString("createTime");
                channel.setCreateTime(DateParser.parseDate(cTime));
                String uTime = json.getString("updateTime");
                channel.setUpdateTime(DateParser.parseDate(uTime));

                channel.setMobile(json.getBoolean("isMobile"));
                channel.setCategoryId(json.getInt("categoryId"));
                channel.setCategoryName(json.getString("categoryName"));
                channel.setAdult(json.getBoolean("isAdult"));
            }
            return channel;
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public Object parse(final JSONObject json) {
        return toChannel(json);
    }

}

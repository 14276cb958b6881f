/*
 * Maps one playlist item to and from JSON by delegating to the video or live converter. Reading
 * picks the converter from the "type" field, and writing picks it from the item's concrete class.
 * Any other type, on either side, ends in ResponseException.
 */
package jp.solveren.android.boqz.playlist;

import jp.solveren.android.boqz.live.LiveInfo;
import jp.solveren.android.boqz.live.LiveInfoConverter;
import jp.solveren.android.boqz.live.LiveInfoImpl;
import jp.solveren.android.boqz.video.VideoInfo;
import jp.solveren.android.boqz.video.VideoInfoConverter;
import jp.solveren.android.boqz.video.VideoInfoImpl;
import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LiveInfoImplとVideoInfoImplのコンバートを行う
 */
public class PlayListItemConverter implements JsonConverter {

    public PlayListItem fromJson(JSONObject jsonObject) {
        org.apache.commons.lang.Validate.notNull(jsonObject);
        try {
            String type = jsonObject.getString("type");
            // Only the exact strings "video" and "live" are accepted; a missing "type" key raises
            // JSONException, which is rethrown as ResponseException.
            if (type.equals("video")) {
                return (new VideoInfoConverter()).fromJson(jsonObject);
            } else if (type.equals("live")) {
                return (new LiveInfoConverter()).fromJson(jsonObject);
            } else {
                throw new ResponseException("invalid type");
            }
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    public JSONObject toJson(PlayListItem playListItem) {
        // The check is on VideoInfoImpl and LiveInfoImpl, so any other class implementing
        // VideoInfo or LiveInfo still reaches the invalid type branch.
        if (playListItem instanceof VideoInfoImpl) {
            return (new VideoInfoConverter()).toJson((VideoInfo) playListItem);
        } else if (playListItem instanceof LiveInfoImpl) {
            return (new LiveInfoConverter()).toJson((LiveInfo) playListItem);
        } else {
            throw new ResponseException("invalid type");
        }
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return this.fromJson(jsonObject);
    }
}

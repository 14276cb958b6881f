/*
 * Turns a thumb_watch JSON reply into a ThumbWatchDetail, or into a thrown ThumbWatchException
 * when the reply carries an errno. convert exposes the same parse through JsonConverter.
 */
package jp.solveren.android.boqz.video.watch;

import jp.ixvito.client.sdk.core.video.detail.VideoFormat;
import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.apache.commons.lang.Validate;
import org.json.JSONException;
import org.json.JSONObject;

public class ThumbWatchDetailParser implements JsonConverter {

    public ThumbWatchDetail parse(JSONObject json) {
        Validate.notNull(json);
        try {
            // An errno key takes precedence over any other content. Its integer is mapped to an
            // ErrorCode by ThumbWatchException and thrown before any field is read.
            if (json.has("errno")) {
                int errno = json.getInt("errno");
                throw new ThumbWatchException(errno);
            }
            // Each getString throws JSONException for a missing key, which the catch below
            // rethrows as ResponseException.
            String videoId = json.getString("videoId");
            String videoTitle = json.getString("videoTitle");
            String key = json.getString("key");
            String videoDescription = json.getString("videoDescription");
            String videoThumbnail = json.getString("videoThumbnail");
            String language = json.getString("language");
            String category = json.getString("category");
            String categoryGroup = json.getString("categoryGroup");
            // Whatever VideoFormat.fromCode returns is passed on without a null check.
            VideoFormat movieType = VideoFormat.fromCode(json.getString("movieType"));
            return new ThumbWatchDetailImpl(videoId, videoTitle, key, videoDescription,
                    videoThumbnail, movieType, language, category, categoryGroup);
        } catch (JSONException exception) {
            throw new ResponseException(exception);
        }
    }

    public Object convert(JSONObject json) {
        return parse(json);
    }
}

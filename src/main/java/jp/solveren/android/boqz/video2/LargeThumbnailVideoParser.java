/*
 * Parses video detail JSON with the base VideoDetailParser. When thumbnailLargeUrl holds a value,
 * it then replaces the thumbnail URL with it. parse is the generic converter entry point and
 * delegates here.
 */
package jp.solveren.android.boqz.video2;

import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.ixvito.client.sdk.core.video.detail.VideoDetail;
import jp.ixvito.client.sdk.core.video.detail.VideoDetailParser;
import jp.solveren.error.ResponseException;

import org.json.JSONException;
import org.json.JSONObject;

public class LargeThumbnailVideoParser extends VideoDetailParser {
    @Override
    public ThreadData parseVideoDetail(JSONObject json) {
        VideoDetail detail = (VideoDetail)super.parseVideoDetail(json);
        // isNull is true both for an absent key and for JSON null, so either case keeps the base
        // parser's thumbnail.
        if (!json.isNull("thumbnailLargeUrl")) {
            try {
                String thumbnailLargeUrl = json.getString("thumbnailLargeUrl");
                detail.setThumbnailUrl(thumbnailLargeUrl);
            } catch (JSONException ex) {
                // JSON errors are rethrown as ResponseException, as the other converters here do.
                throw new ResponseException(ex);
            }
        }
        return detail;
    }

	@Override
	public Object parse(JSONObject response) {
		return parseVideoDetail(response);
	}
}

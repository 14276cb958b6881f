/*
 * Converts the play endpoint's JSON root into a PlayInfoResponseImpl. It reads the required id, an
 * optional premium-promotion flag that defaults to false and, when present, the hls object through
 * StreamInfoParser.
 */
package jp.a.a.a.a.e.play;

import jp.a.a.a.login.BaseParser;
import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.apache.commons.lang.Validate;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfoParser extends BaseParser implements JsonConverter<PlayInfoResponse> {

  @Override
  public PlayInfoResponse parse(JSONObject root) {
    Validate.notNull(root);
    try {
      PlayInfoResponseImpl playInfoResponse = new PlayInfoResponseImpl(
          root.getString("id"),
          root.optBoolean("isPremiumPromotionDisplayable", false)
      );

      // Without an hls key the stream info stays null, so callers of getStreamInfo must handle
      // null.
      if (root.has("hls")) {
        playInfoResponse.setStreamInfo(new StreamInfoParser().parse(root.getJSONObject("hls")));
      }

      return playInfoResponse;
    } catch (JSONException e) {
      // A missing id raises JSONException, rethrown here as ResponseException.
      throw new ResponseException(e);
    }
  }

}

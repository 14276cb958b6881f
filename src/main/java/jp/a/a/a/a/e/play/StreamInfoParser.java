/*
 * Builds a StreamInfoImpl from the hls JSON object. It requires six string keys and accepts a
 * missing or JSON-null caseName as null.
 */
package jp.a.a.a.a.e.play;

import jp.a.a.a.login.BaseParser;
import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.apache.commons.lang.Validate;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamInfoParser extends BaseParser implements JsonConverter<StreamInfo> {

  @Override
  public StreamInfo parse(JSONObject jsonObject) {
    Validate.notNull(jsonObject);
    try {
      // isNull is true both for an absent key and for a JSON null, so {"caseName":null} and an
      // object with no caseName both give null instead of a JSONException.
      String caseName = jsonObject.isNull("caseName") ? null : jsonObject.getString("caseName");

      // getString throws JSONException for any missing required key, including streamName, even
      // though the constructor would accept a null streamName.
      return new StreamInfoImpl(
          jsonObject.getString("status"),
          jsonObject.getString("heartBeatUrl"),
          jsonObject.getString("playListUrl"),
          jsonObject.getString("heartBeatKey"),
          jsonObject.getString("streamSyncUrl"),
          jsonObject.getString("streamName"),
          caseName
      );
    } catch (JSONException e) {
      // Converted to ResponseException, which PlayInfoParser lets propagate unchanged.
      throw new ResponseException(e);
    }
  }

}

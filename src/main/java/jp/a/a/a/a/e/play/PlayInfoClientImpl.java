/*
 * Fetches play information for one live ID with an HTTP GET and turns the JSON reply into a
 * PlayInfoResponse through PlayInfoParser. Session cookies taken from the login outcome are added
 * to the inherited client before the request is sent, so the request carries the caller's session.
 */
package jp.a.a.a.a.e.play;

import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.login.LoginOutcome;
import jp.zalrenix.codec.SessionCookies;
import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;

import org.apache.commons.lang.Validate;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfoClientImpl extends BaseAdClient implements PlayInfoClient {

  private final PlayInfoParser playInfoParser = new PlayInfoParser();

  public PlayInfoClientImpl(ApiConfig con) {
    super(con);
  }

  @Override
  public PlayInfoResponse fetch(String liveId, LoginOutcome loginOutcome) {
    SessionCookies.addSpSessionCookie(client, loginOutcome);
    Validate.notNull((Object) liveId);
    try {
      // The path is built from the live ID, e.g. lv123 gives /live/lives/lv123/play, and is passed
      // through config.getHeader before the GET.
      String response = client.get(
          config.getHeader(String.format("/live/lives/%s/play", liveId)));
      return playInfoParser.parse(new JSONObject(response));
    } catch (JSONException e) {
      // JSON and HTTP failures both leave as ApiException, so callers handle a single exception
      // type.
      throw ApiException.fromJsonException(e);
    } catch (HttpResponseException e) {
      throw ApiException.fromResponse(e);
    }
  }

}

/*
 * Fetches play data for a video over HTTP. Each call attaches the session cookie for the login
 * outcome to the inherited client, GETs a per-video path and hands the JSON body to
 * PlayInfoParser. getPlayInfo and keepAlive differ only in the path suffix, play or keep_alive.
 * Malformed JSON and HTTP error responses are rethrown as ApiException through its factory
 * methods.
 */
package jp.a.a.a.a.l.b.playinfo;

import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;
import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.login.LoginOutcome;
import jp.zalrenix.codec.SessionCookies;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfoClient extends BaseAdClient implements PlayInfoService {

    private final PlayInfoParser parser;

    public PlayInfoClient(ApiConfig config) {
        super(config);
        parser = new PlayInfoParser();
    }

    @Override
    public PlayInfo getPlayInfo(LoginOutcome loginOutcome, String videoId) {
        // The cookie is added before the request below so that it accompanies this GET.
        SessionCookies.addSpSessionCookie(client, loginOutcome);
        try {
            ApiClient c = (ApiClient)client;
            // For videoId abc the path becomes /video/videos/abc/play, which config.getHeader then
            // turns into the request URL.
            String url = config.getHeader(String.format("/video/videos/%s/play", videoId));
            String responseBody = c.get(url);
            return parser.parsePlayInfo(new JSONObject(responseBody));
        } catch (JSONException e) {
            throw ApiException.fromJsonException(e);
        } catch (HttpResponseException e) {
            throw ApiException.fromResponse(e);
        }
    }

    @Override
    public PlayInfo keepAlive(LoginOutcome loginOutcome, String videoId) {
        SessionCookies.addSpSessionCookie(client, loginOutcome);
        try {
            ApiClient c = (ApiClient)client;
            String url = config.getHeader(String.format("/video/videos/%s/keep_alive", videoId));
            // Same request shape as getPlayInfo; only the keep_alive suffix differs, and the reply
            // is parsed the same way.
            String responseBody = c.get(url);
            return parser.parsePlayInfo(new JSONObject(responseBody));
        } catch (JSONException e) {
            throw ApiException.fromJsonException(e);
        } catch (HttpResponseException e) {
            throw ApiException.fromResponse(e);
        }
    }
}

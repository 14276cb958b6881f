/*
 * Checks a channel's bookmark status over HTTP. It attaches the session cookie from the login
 * outcome to the shared client, GETs the channel's user_status path and reads the isBookmarked
 * flag from the JSON reply.
 */
package jp.solveren.android.boqz.api.channel.status;

import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.ApiException;
import jp.solveren.http.HttpResponseException;
import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.login.LoginOutcome;
import jp.zalrenix.codec.SessionCookies;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStatusApiImpl extends BaseAdClient implements UserStatusApi {
    protected UserStatusApiImpl(ApiConfig config) {
        super(config);
    }

    @Override
    public boolean isBookmarked(String channelId, LoginOutcome outcome) {
        // The cookie must be set before the request so that the GET carries the session of this
        // outcome.
        SessionCookies.addSpSessionCookie(client, outcome);
        try {
            // channelId goes into the path verbatim, e.g. "abc" gives /channel/abc/user_status.
            String response = client.get(config.getHeader(String.format("/channel/%s/user_status", channelId)));
            // A missing or non-boolean isBookmarked raises JSONException, which is reported as
            // ApiException.
            return new JSONObject(response).getBoolean("isBookmarked");
        } catch (HttpResponseException e) {
            // HTTP error responses and JSON parse failures both reach callers as ApiException,
            // built by its two factory methods.
            throw ApiException.fromResponse(e);
        } catch (JSONException e) {
            throw ApiException.fromJsonException(e);
        }
    }
}

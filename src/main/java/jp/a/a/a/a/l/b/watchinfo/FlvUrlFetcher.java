/*
 * Requests the getflv endpoint for a video and parses its query-string reply into StreamInfo. The
 * user session cookie and an optional extra cookie go onto the client first. eco and device then
 * become query parameters only when eco is positive or device is non-null.
 */
package jp.a.a.a.a.l.b.watchinfo;

import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.HttpResponseException;
import jp.solveren.http.QueryParams;
import jp.solveren.http.ServerErrorFactory;
import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.login.LoginOutcome;
import jp.zalrenix.codec.SessionCookies;

import org.apache.http.cookie.Cookie;

public class FlvUrlFetcher extends BaseAdClient implements FlvFetcher {

    private final StreamInfoParser parser;

    public FlvUrlFetcher(ApiConfig config) {
        super(config);
        parser = new StreamInfoParser();
    }

    /**
     * A null cookie is skipped, so callers may pass a null additionalCookie.
     */
    private void addCookie(Cookie cookie) {
        if (cookie != null) {
            ApiClient c = (ApiClient)client;
            c.addCookie(cookie);
        }
    }

    @Override
    public StreamInfo fetchFlvUrl(LoginOutcome loginOutcome, String videoId, int eco, String device, Cookie additionalCookie) {
        SessionCookies.addUserSessionCookie(client, loginOutcome);
        addCookie(additionalCookie);
        QueryParams params = new QueryParams();
        // Only a positive eco is sent: eco=0 or -1 adds nothing, while eco=2 adds eco=2.
        if (eco > 0) {
            params.add("eco", String.valueOf(eco));
        }
        if (device != null) {
            params.add("device", device);
        }
        String response;
        try {
            ApiClient c = (ApiClient)client;
            // The URL is the request factory's base URL, then getflv/, then the video id.
            response = c.getWithParams(config.getRequestFactory().getBaseUrl() + "getflv/" + videoId, params);
        } catch (HttpResponseException e) {
            throw ServerErrorFactory.fromException(e);
        }
        // Parser exceptions such as LoginRequiredException or VideoApiException propagate
        // unwrapped.
        return parser.parse(response);
    }

}

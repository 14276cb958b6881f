/*
 * Fetches a video's watch page and extracts the cookie it leaves in the client. fetchVideo
 * attaches the session cookie and builds the query; requestWatchPage calls base URL + "watch/" +
 * videoId and converts HTTP failures through ServerErrorFactory. findNicoHistoryCookie parses the
 * body, throws VideoWatchException on any non-NONE status, and otherwise searches the client's
 * cookies. The inherited client is cast to ApiClient, so it must be one.
 */
package jp.ixvito.client.sdk.login.video.playback.watch;

import jp.solveren.http.ApiClient;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.HttpResponseException;
import jp.solveren.http.QueryParams;
import jp.solveren.http.ServerErrorFactory;
import jp.a.a.a.login.BaseAdClient;
import jp.a.a.a.login.LoginOutcome;
import jp.zalrenix.codec.SessionCookies;

import org.apache.commons.lang.Validate;
import org.apache.http.cookie.Cookie;

public class VideoWatchFetcher extends BaseAdClient implements VideoWatchApi {

    public VideoWatchFetcher(ApiConfig config) {
        super(config);
    }

    private CookieProvider findNicoHistoryCookie(final String text) {
        final WatchResponse response = new WatchResponseParser().parse(text);

        if (response.getStatus() != ServerErrorCode.NONE) {
            throw new VideoWatchException(response, "video watch error type:" + response.getStatus());
        }

        // 該当するクッキーが複数あれば最後のものを使う
        Cookie history = null;
        for (Cookie cookie : ((ApiClient) client).getCookies()) {
            // The name match ignores case, so "NicoHistory" also qualifies.
            if (cookie.getName().equalsIgnoreCase("nicohistory")) {
                history = cookie;
            }
        }

        if (history == null) {
            // Here the response status is NONE, so the exception's ErrorType falls back to
            // SERVER_ERROR.
            throw new VideoWatchException(response, "video watch error : nicohistory is empty");
        }

        return new CookieHolder(history);
    }

    private CookieProvider requestWatchPage(final String videoId, final QueryParams params) {
        try {
            final String result = ((ApiClient) client).getWithParams(
                    getVideoBaseUrl() + "watch/" + videoId,
                    params);
            return findNicoHistoryCookie(result);
        } catch (HttpResponseException e) {
            // HTTP error responses are rethrown as the exception ServerErrorFactory builds from
            // them, before any parsing.
            throw ServerErrorFactory.fromException(e);
        }
    }

    @Override
    public CookieProvider fetchVideo(final LoginOutcome loginOutcome,
                                     final String videoId,
                                     final String watchTrackId,
                                     final String playlistToken,
                                     final int continuousPlayFlag,
                                     final boolean uniqueList
    ) {
        // The session cookie is added before the argument checks, so it is attached to the client
        // even when a null argument then fails Validate.
        SessionCookies.addUserSessionCookie(client, loginOutcome);

        Validate.notNull((Object) videoId);
        Validate.notNull((Object) watchTrackId);
        Validate.notNull((Object) playlistToken);

        final String device = getDeviceName();
        final QueryParams params = new QueryParams();
        // Example: continuousPlayFlag 1 and uniqueList true send eco=1, mode, device,
        // playlist_token and continue_watching=1; with uniqueList false the last parameter is
        // omitted.
        params.add("eco", String.valueOf(continuousPlayFlag));

        params.add("mode", watchTrackId);

        params.add("device", device);

        params.add("playlist_token", playlistToken);

        if (uniqueList) {
            params.add("continue_watching", "1");
        }

        return requestWatchPage(videoId, params);
    }

}

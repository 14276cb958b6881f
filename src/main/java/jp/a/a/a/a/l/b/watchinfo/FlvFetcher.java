/*
 * Fetches stream info for a video, given a login outcome, an eco value, a device and an optional
 * extra cookie.
 */
package jp.a.a.a.a.l.b.watchinfo;

import jp.a.a.a.login.LoginOutcome;

import org.apache.http.cookie.Cookie;

public interface FlvFetcher {
    StreamInfo fetchFlvUrl(LoginOutcome loginOutcome, String videoId, int eco, String device, Cookie additionalCookie);
}

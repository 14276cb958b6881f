/*
 * Supplies one HTTP cookie, as VideoWatchFetcher returns after a watch-page request.
 */
package jp.ixvito.client.sdk.login.video.playback.watch;

import org.apache.http.cookie.Cookie;

public interface CookieProvider {

    /**
     * サービスが要求したクッキーを返す。
     * @return クッキー
     */
    Cookie getCookie();

}

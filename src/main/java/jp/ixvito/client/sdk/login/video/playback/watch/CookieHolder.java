/*
 * Immutable CookieProvider returning the one Cookie given at construction; a null cookie is
 * rejected by Validate with IllegalArgumentException.
 */
package jp.ixvito.client.sdk.login.video.playback.watch;

import org.apache.commons.lang.Validate;
import org.apache.http.cookie.Cookie;

public class CookieHolder implements CookieProvider {

    private final Cookie cookie;

    public CookieHolder(Cookie cookie) {
        Validate.notNull(cookie);

        this.cookie = cookie;
    }

    @Override
    public Cookie getCookie() {
        return cookie;
    }

}

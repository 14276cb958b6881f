/*
 * Builds session cookies from a login outcome and adds them to a CookieHolder, and checks whether
 * an ApiConfig holds a logged-in session. Both add methods use the same domain and path constants.
 * Each throws LoginRequiredException with NO_LOGIN before building anything when the user or the
 * needed session value is null.
 */
package jp.zalrenix.codec;

import jp.a.a.a.login.ErrorCode;
import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginRequiredException;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.CookieHolder;

import org.apache.http.cookie.ClientCookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class SessionCookies {

    private static final String SOLVEREN_JP_DOMAIN      = ".solveren.jp";
    private static final String SOLVEREN_JP_PATH        = "/";
    private static final String USER_SESSION_COOKIE_KEY  = "user_session";
    private static final String SP_SESSION_COOKIE_KEY    = "SP_SESSION_KEY";

    public static void addSpSessionCookie(CookieHolder cookie, LoginOutcome user) {
        if (user == null || user.getApiSession() == null) {
            throw new LoginRequiredException(ErrorCode.NO_LOGIN);
        }

        BasicClientCookie c = new BasicClientCookie(SP_SESSION_COOKIE_KEY, user.getApiSession());
        // The leading dot, given as the cookie's domain attribute, lets the cookie reach subdomains,
        // and path "/" covers every path.
        c.setDomain(SOLVEREN_JP_DOMAIN);
        c.setAttribute(ClientCookie.DOMAIN_ATTR, SOLVEREN_JP_DOMAIN);
        c.setPath(SOLVEREN_JP_PATH);

        cookie.addCookie(c);
    }

    public static boolean isLoggedIn(ApiConfig service) {
        // The order of the checks matters: getSession is checked for null before getApiSession is
        // read, so a missing service or session gives false instead of throwing.
        return service != null
                && service.getSession() != null
                && service.getSession().getApiSession() != null;
    }

    public static void addUserSessionCookie(CookieHolder cookie, LoginOutcome user) {
        // Same guard as the SP session cookie, but on the user session value, so a user that has
        // only an API session still fails here.
        if (user == null || user.getUserSession() == null) {
            throw new LoginRequiredException(ErrorCode.NO_LOGIN);
        }

        BasicClientCookie c = new BasicClientCookie(USER_SESSION_COOKIE_KEY, user.getUserSession());
        c.setDomain(SOLVEREN_JP_DOMAIN);
        c.setAttribute(ClientCookie.DOMAIN_ATTR, SOLVEREN_JP_DOMAIN);
        c.setPath(SOLVEREN_JP_PATH);

        cookie.addCookie(c);
    }

}

/*
 * Declares reading the stored cookie list and adding one cookie.
 */
package jp.solveren.http;

import java.util.List;

import org.apache.http.cookie.Cookie;

public interface CookieHolder {
	public List<Cookie> getCookies();

	public void addCookie(Cookie cookie);
}

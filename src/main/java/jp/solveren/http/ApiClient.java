/*
 * Declares GET and POST calls that return strings, optionally with QueryParams, plus cookie
 * access.
 */
package jp.solveren.http;

public interface ApiClient extends CookieHolder {
	public String get(String url);

	public String post(String url, String data);

	public String getWithParams(String url, QueryParams params);

	public String postForm(String url, QueryParams params);
}

/*
 * Appends query strings to URLs, joining with '&' when the URL already contains '?' and with '?'
 * otherwise.
 */
package jp.talrolor.client.lib.common.util;

import java.net.URLEncoder;

import jp.solveren.http.QueryParams;

import org.apache.http.NameValuePair;

public class UrlBuilder {
	public static String appendQuery(final String url, final String query) {
		// A null or empty query leaves the URL unchanged.
		if ((query == null) || (query.isEmpty()))
			return url;
		return url + (url.contains("?") ? "&" : "?") + query;
	}

	public static String appendParams(final String url, final QueryParams params) {
		final StringBuilder sb = new StringBuilder();
		for (final NameValuePair pair : params.toPairs()) {
			if (sb.length() > 0)
				sb.append("&");
			sb.append(pair.getName());
			sb.append("=");
			// Only values are URL-encoded, with the platform default charset; names go in as
			// given.
			sb.append(URLEncoder.encode(pair.getValue()));
		}
		if (sb.length() > 0) {
			return appendQuery(url, sb.toString());
		}
		return url;
	}
}

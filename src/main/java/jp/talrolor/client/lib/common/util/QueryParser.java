/*
 * Splits a query string on '&' and then '=', URL-decodes name and value as UTF-8, and stores them
 * in a HashMap where a repeated name keeps its last value. The two methods differ only in whether
 * an empty value is kept.
 */
package jp.talrolor.client.lib.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class QueryParser {

	private static final String TAG = QueryParser.class.getSimpleName();
	/**
	 * クエリ 文字列を、 マップに変換
	 * @param query クエリ 文字列
	 * @return map マップ
	 */
	public static HashMap parseQuery(final String query) {
		final HashMap map = new HashMap();
		final String[] eqs = query.split("&");
		for (final String eq : eqs) {
			// Without a limit, trailing empty strings are dropped, so "a=" gives one part and is
			// skipped; "a=b=c" keeps only b.
			final String[] qNames = eq.split("=");

			if (qNames.length < 2) {
				continue;
			}
			try {
				// Decoding errors other than an unknown charset, such as a bad percent escape,
				// throw IllegalArgumentException out of the method.
				map.put(URLDecoder.decode(qNames[0], "UTF-8"),
						URLDecoder.decode(qNames[1], "UTF-8"));
			} catch (final UnsupportedEncodingException e) {
				 Logger.error(TAG, "toMap: UnsupportedEncodingException", e);
			}
		}
		return map;
	}

	/**
	 * クエリ 文字列を、 マップに変換
	 * @param query クエリ 文字列
	 * @return map マップ
	 */
	public static HashMap parseQueryKeepEmpty(final String query) {
		final HashMap map = new HashMap();
		final String[] eqs = query.split("&");
		for (final String eq : eqs) {
			// Limit -1 keeps trailing empties, so "a=" maps a to an empty string.
			final String[] qNames = eq.split("=", -1);
			if (qNames.length < 2) {
				continue;
			}
			try {
				map.put(URLDecoder.decode(qNames[0], "UTF-8"),
						URLDecoder.decode(qNames[1], "UTF-8"));
			} catch (final UnsupportedEncodingException e) {
				 Logger.error(TAG, "toMap: UnsupportedEncodingException", e);
			}
		}
		return map;
	}
}

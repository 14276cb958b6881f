/*
 * Collects query parameters as lists of values per key, so a repeated key keeps all its values,
 * and flattens them into NameValuePair entries.
 */
package jp.solveren.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QueryParams {
	private final Map<String, List<String>> params = new HashMap<String, List<String>>();

	/**
	 * One pair per value, and a key with an empty list gives one pair with an empty value; order
	 * follows HashMap iteration, not insertion.
	 */
	public List<NameValuePair> toPairs() {
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (final Entry<String, List<String>> entry : params.entrySet()) {
			if (entry.getValue().size() < 1)
				pairs.add(new BasicNameValuePair(entry.getKey(), ""));
			else {
				for (final String v : entry.getValue())
					pairs.add(new BasicNameValuePair(entry.getKey(), v));
			}
		}
		return pairs;
	}

	public void add(final String key, final int value) {
		add(key, String.valueOf(value));
	}

	public void add(final String key, final String value) {
		// An existing key gets the value appended to its list rather than replaced.
		if (params.containsKey(key)) {
			params.get(key).add(value);
		} else {
			params.put(key, new ParamList(this, value));
		}
	}
}

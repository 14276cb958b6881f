/*
 * Contract for turning a JSON object into a value of type T.
 */
package jp.solveren.http;

import org.json.JSONObject;

public interface JsonConverter<T> {
	T parse(final JSONObject json);
}

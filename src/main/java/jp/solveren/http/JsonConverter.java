package jp.solveren.http;

import org.json.JSONObject;

public interface JsonConverter {
	Object convert(final JSONObject json);
}

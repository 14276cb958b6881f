/*
 * Converts a tag JSON object into a TagInfo, HTML-unescaping the name and regular name and
 * wrapping JSON read failures in ResponseException; parse is the generic JsonConverter entry
 * point.
 */
package jp.ixvito.client.sdk.core.video.detail;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.Validate;
import org.b.a.identity.impl.LongValue;
import org.b.a.identity.impl.StringValue;
import org.json.JSONException;
import org.json.JSONObject;

public class TagInfoParser implements JsonConverter {

	public VideoMeta parseTagInfo(final JSONObject json) {
		Validate.notNull(json);

		try {
			// Every key is required: a missing key or wrong type makes org.json throw
			// JSONException, while a null region from Region.fromCode would instead fail the
			// constructor's check with an IllegalArgumentException that this catch does not
			// convert.
			return new TagInfo(StringValue.of(StringEscapeUtils.unescapeHtml(json.getString("name"))), StringEscapeUtils.unescapeHtml(json.getString("regularName")), json
					.getBoolean("isOwnerLock"), Region.fromCode(json.getString("areaType")), LongValue.of(json.getLong("userId")), json
							.getBoolean("isCategory"), json.getBoolean("isAdultTag"), json.getBoolean("isMainCategory"));
		} catch (final JSONException e) {
			throw new ResponseException(e);
		}
	}

	@Override
	public Object parse(final JSONObject json) {
		return parseTagInfo(json);
	}
}

/*
 * Converts between the JSON form of a video reference and a ThreadInfo identified by a numeric id.
 * parseVideoRef reads the id, toJson writes it back, and parse is the generic converter entry
 * point that delegates to parseVideoRef.
 */
package jp.solveren.android.boqz.video2;

import jp.a.a.a.login.BaseParser;
import jp.ixvito.client.sdk.core.video.detail.PermissionInfo;
import jp.ixvito.client.sdk.core.video.detail.ThreadInfo;
import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.apache.commons.lang.Validate;
import org.b.a.identity.impl.LongValue;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoRefJsonConverter extends BaseParser implements JsonConverter {
    public VideoRefJsonConverter() {
        
    }

    public PermissionInfo parseVideoRef(JSONObject json) {
        Validate.notNull(json);
        try {
            // Other keys are ignored. A missing or non-numeric id raises JSONException, which is
            // rethrown as ResponseException.
            LongValue id = LongValue.of(Long.valueOf(json.getLong("id")));
            return new ThreadInfo(id);
        } catch (JSONException ex) {
            throw new ResponseException(ex);
        }
    }

    public JSONObject toJson(PermissionInfo permission) {
        try {
            JSONObject json = new JSONObject();
            // Only the id is written, under the same key that parseVideoRef reads.
            json.put("id", permission.value().getValue());
            return json;
        } catch (JSONException ex) {
            throw new ResponseException(ex);
        }
    }

	@Override
	public Object parse(JSONObject response) {
		return parseVideoRef(response);
	}
}

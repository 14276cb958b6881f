/*
 * Turns a JSON object with "code" and "type" fields into a PermissionType. The letter in "type"
 * decides which enum family the code is looked up in.
 */
package jp.ixvito.client.sdk.core.video.detail;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.apache.commons.lang.Validate;
import org.json.JSONException;
import org.json.JSONObject;

public class PermissionTypeParser implements JsonConverter {

    public PermissionType parsePermissionType(JSONObject json) {
        Validate.notNull(json);

        try {
            final int code = json.getInt("code");
            final String type = json.getString("type");
            // "S" goes to AnyonePermission and "P" goes to PurchasedPermission. Any other letter
            // returns null instead of throwing.
            if ("S".equals(type)) {
                return AnyonePermission.fromCode(code);
            } else if ("P".equals(type)) {
                return PurchasedPermission.fromCode(code);
            }
            return null;
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public Object parse(JSONObject json) {
        return parsePermissionType(json);
    }

}

/*
 * Builds a PpvViewingRight from a JSON object holding a nested "ppvType" object, a nested
 * "permissionType" object and a numeric "channelId".
 */
package jp.ixvito.client.sdk.core.video.detail;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;
import jp.a.a.a.login.BaseParser;

import org.apache.commons.lang.Validate;
import org.json.JSONException;
import org.json.JSONObject;

public class PpvViewingRightParser extends BaseParser
    implements JsonConverter {

    /**
     * Reused on every call for the nested permission object; it has no fields, so it keeps no
     * state between calls.
     */
    private final PermissionTypeParser permissionTypeParser = new PermissionTypeParser();

    public ViewingPermission parsePpvViewingRight(JSONObject json) {
        Validate.notNull(json);

        try {
            final JSONObject ppvTypeJson = json.getJSONObject("ppvType");
            // An unlisted ppv code makes fromCode return null, which the PpvViewingRight
            // constructor then rejects. A negative code throws inside fromCode. Both cases end in
            // IllegalArgumentException, not ResponseException.
            final PpvType ppvType = PpvType.fromCode(ppvTypeJson.getInt("code"));
            final JSONObject permissionTypeJson = json.getJSONObject("permissionType");
            // An unrecognized "type" letter gives null here and fails the same non-null check in
            // the constructor.
            final PermissionType permissionType =
                permissionTypeParser.parsePermissionType(permissionTypeJson);
            // A missing or non-numeric "channelId" throws JSONException, which becomes
            // ResponseException below.
            final Long channelId = json.getLong("channelId");

            return new PpvViewingRight(ppvType, permissionType, channelId);
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public Object parse(JSONObject json) {
        return parsePpvViewingRight(json);
    }

}

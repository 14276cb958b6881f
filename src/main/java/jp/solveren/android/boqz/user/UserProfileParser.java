/*
 * Turns a profile JSON object into a UserProfile. parse is the generic converter entry point and
 * only delegates to parseProfile.
 */
package jp.solveren.android.boqz.user;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.apache.commons.lang.Validate;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileParser implements JsonConverter {
    public UserProfileParser() {
    }

    public UserProfile parseProfile(JSONObject jsonObject) {
        // A null object fails here, through Validate, before any field is read.
        Validate.notNull(jsonObject);
        try {
            // The id is read as a long and boxed to Long before wrapping.
            org.b.a.identity.impl.LongValue id = org.b.a.identity.impl.LongValue.of(Long.valueOf(jsonObject.getLong("id")));
            String nickname = jsonObject.getString("nickname");
            String thumbnailUrl = jsonObject.getString("thumbnailUrl");
            UserProfile userProfile = new UserProfile(id, nickname, thumbnailUrl);
            // isUserPremium is optional. When the key is absent or JSON null, the profile keeps
            // its default false.
            if (!jsonObject.isNull("isUserPremium")) {
                userProfile.setPremium(jsonObject.getBoolean("isUserPremium"));
            }
            return userProfile;
        } catch (JSONException e) {
            // A missing or mistyped id, nickname or thumbnailUrl, or a non-boolean premium value,
            // surfaces as ResponseException.
            throw new ResponseException(e);
        }
    }

	@Override
	public Object parse(JSONObject response) {
		return parseProfile(response);
	}
}

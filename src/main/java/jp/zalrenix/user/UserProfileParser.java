/*
 * Maps a user profile JSON object onto a UserProfileImpl, with parse as the generic JsonConverter
 * entry.
 */
package jp.zalrenix.user;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;

import org.json.JSONException;
import org.json.JSONObject;
import org.b.a.identity.impl.LongValue;

public class UserProfileParser implements JsonConverter {
    public UserProfile parseUserProfile(JSONObject data) {
        // Every key is required, and the first missing one throws, so no partly filled profile is
        // returned.
        try {
            // The id is read as a long and wrapped by LongValue.of before the object exists, so a
            // missing or non-numeric id stops the whole parse.
            UserProfileImpl userProfile = new UserProfileImpl(LongValue.of(Long.valueOf(data.getLong("id"))));
            userProfile.setNickname(data.getString("nickname"));
            userProfile.setPremium(data.getBoolean("isUserPremium"));
            userProfile.setThumbnailUrl(data.getString("thumbnailUrl"));
            userProfile.setProfileEmpty(data.getBoolean("isProfileEmpty"));

            return userProfile;
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    @Override
    public Object parse(JSONObject data) {
        return parseUserProfile(data);
    }
}

/*
 * Builds a CommunityImpl from a JSON object, always reading a base set of keys and a longer set
 * only when full is true; JSON errors surface as ResponseException.
 */
package jp.a.a.a.a.community;

import jp.solveren.error.ResponseException;
import org.apache.commons.lang.Validate;
import org.b.a.identity.impl.LongValue;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityParser {

    public CommunityInfo parse(JSONObject json, boolean full) {
        // A null object throws IllegalArgumentException before any key is read.
        Validate.notNull(json);

        try {
            // getLong, getString, getInt and getBoolean throw JSONException for a missing or
            // mistyped key, so every key read this way is required.
            CommunityImpl info = new CommunityImpl(new LongValue(json.getLong("id")));
            info.setName(json.getString("name"));
            info.setDescription(json.getString("description"));
            info.setPublic(json.getBoolean("isPublic"));
            info.setGlobalId(json.getString("globalId"));
            info.setUserCount(json.getInt("userCount"));
            info.setLevel(json.getInt("level"));
            info.setThumbnailUrl(json.getString("thumbnailUrl"));
            // isNull is true both for a missing key and for JSON null, so either leaves the small
            // thumbnail null.
            info.setThumbnailSmallUrl(json.isNull("thumbnailSmallUrl") ? null : json.getString("thumbnailSmallUrl"));
            if (full) {
                // full 固有の変数
                info.setCommunityType(json.getString("communityType"));
                info.setOfficial(json.getBoolean("isOfficial"));
                info.setOwnerId(json.getLong("ownerId"));
                info.setDomain(json.getString("domain"));
                info.setCreateTime(json.getString("createTime"));
                info.setUpdateTime(json.getString("updateTime"));
                info.setUserMax(json.getInt("userMax"));
                info.setNextLevelCount(json.getInt("nextLevelCount"));
                info.setAutoApproval(json.getBoolean("isAutoApproval"));
                info.setPublicProfile(json.getBoolean("isPublicProfile"));
            }
            else {
                // full 以外は足りていないので設定
                info.setCommunityType("");
                info.setOfficial(false);
                info.setOwnerId(-1L);
                info.setDomain("");
                info.setCreateTime("");
                info.setUpdateTime("");
                info.setUserMax(-1);
                info.setNextLevelCount(-1);
            }

            return info;
        }
        catch (JSONException e) {
            // Wraps the JSONException so callers see one response error type.
            throw new ResponseException(e);
        }
    }
}

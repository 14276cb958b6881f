/*
 * Turns the JSON body of a video detail response into a VideoDetail, passing nested objects to
 * sub-parsers held as fields. Required keys are read with org.json getters that throw, and any
 * JSONException is rethrown as ResponseException. Optional keys are guarded with isNull or has.
 * Timestamps go through DateParser, and ids are wrapped in StringValue or LongValue.
 */
package jp.ixvito.client.sdk.core.video.detail;

import jp.solveren.error.ResponseException;
import jp.solveren.http.JsonConverter;
import jp.talrolor.client.lib.common.util.DateParser;
import jp.a.a.a.login.BaseParser;
import jp.a.a.a.login.ListParser;
import jp.a.a.a.login.advert.AdvertisementParser;
import jp.zalrenix.appinfo.AppInfoParser;

import org.apache.commons.lang.Validate;
import org.b.a.identity.impl.LongValue;
import org.b.a.identity.impl.StringValue;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailParser extends BaseParser
    implements JsonConverter {

    /**
     * Each sub-parser is created once per VideoDetailParser and reused on every call.
     */
    private final PpvViewingRightParser ppvViewingRightParser = new PpvViewingRightParser();
    private final ThreadInfoParser threadInfoParser = new ThreadInfoParser();
    private final TagInfoParser tagInfoParser = new TagInfoParser();
    /**
     * Built around tagInfoParser; this is the parser used for the "tags" array.
     */
    private final ListParser tagListParser = new ListParser(tagInfoParser);
    private final PlayerSdkFlagsParser playerSdkFlagsParser = new PlayerSdkFlagsParser();
    private final AdvertisementParser advertisementParser = new AdvertisementParser();
    private final AppInfoParser appInfoParser = new AppInfoParser();

    public ThreadData parseVideoDetail(JSONObject json) {
        Validate.notNull(json);

        try {
            final VideoDetail detail = new VideoDetail(StringValue.of(json.getString("id")));
            // isHiddenUserId must be read first, because "userId" is required only when the user
            // id is not hidden.
            detail.setHiddenUserId(json.getBoolean("isHiddenUserId"));
            if (!detail.isHiddenUserId()) {
                detail.setUserId(json.getLong("userId"));
            }
            detail.setDeleted(json.getBoolean("isDeleted"));
            detail.setTitle(json.getString("title"));
            detail.setDescription(json.getString("description"));
            detail.setThumbnailUrl(json.getString("thumbnailUrl"));
            detail.setLength(json.getLong("lengthInSeconds"));
            detail.setVideoFormat(VideoFormat.fromCode(json.getString("movieType")));
            detail.setUrl(json.getString("url"));
            detail.setThumbnailUrl(json.getString("thumbnailUrl"));
            // Each timestamp key is required; a missing key throws and becomes ResponseException.
            detail.setUploadTime(DateParser.parseDate(json.getString("uploadTime")));
            detail.setUpdateTime(DateParser.parseDate(json.getString("updateTime")));
            detail.setFirstRetrieve(DateParser.parseDate(json.getString("firstRetrieve")));
            detail.setLastRetrieve(DateParser.parseDate(json.getString("lastRetrieve")));
            detail.setLastViewed(DateParser.parseDate(json.getString("lastViewed")));
            // "defaultThreadId" is required and must be numeric.
            detail.setDefaultThread(LongValue.of(json.getLong("defaultThreadId")));
            detail.setViewCount(json.getLong("viewCount"));
            detail.setMyListCount(json.getLong("myListCount"));
            // serverId and mainCategoryId may be missing or JSON null; the matching field then
            // stays null.
            if (!json.isNull("serverId")) {
                detail.setServerId(json.getLong("serverId"));
            }
            detail.setHasOwnerThread(json.getBoolean("hasOwnerThread"));
            if (!json.isNull("mainCategoryId")) {
                detail.setMainCategoryId(StringValue.of(json.getString("mainCategoryId")));
            }
            detail.setVideoIds(tagListParser.parseAll(json.getJSONArray("tags")));
            // "thread" is required. "channelThread" is optional and, when present, fills the
            // purchased permission info that getExpireTime and isPublic prefer.
            detail.setChannelPermissionInfo(threadInfoParser.parseThreadInfo(json
                .getJSONObject("thread")));
            if (!json.isNull("channelThread")) {
                detail.setPurchasedPermissionInfo(threadInfoParser.parseThreadInfo(json
                    .getJSONObject("channelThread")));
            }
            if (!json.isNull("videoOptions")) {
                // An unknown ppv or permission code inside "videoOptions" surfaces as
                // IllegalArgumentException from PpvViewingRight, not as ResponseException.
                detail.setViewingPermission(ppvViewingRightParser.parsePpvViewingRight(json
                    .getJSONObject("videoOptions")));
            }
            // "isPlayable" is an object of player flags here, separate from the boolean "playable"
            // read next.
            if (!json.isNull("isPlayable")) {
                detail.setPlayerSdkFlags(playerSdkFlagsParser.parsePlayerSdkFlags(json
                    .getJSONObject("isPlayable")));
            }
            detail.setPlayable(json.getBoolean("playable"));
            detail.setRegulationOfNormalMember(json.getBoolean("isRegulationOfNormalMember"));
            // An unlisted commentType value leaves thumbnailType null rather than UNKNOWN.
            detail.setThumbnailType(ThumbnailType.fromValue(json.getInt("commentType")));
            detail.setVideoAdEnabled(json.getBoolean("isVideoAdEnabled"));
            // "advertisementContext" is required; if it is missing, the whole parse fails.
            detail.setAdvertisement(advertisementParser.parseAdvertisement(json
                .getJSONObject("advertisementContext")));
            // A missing key and an explicit JSON null both leave sdkApplicationInfo unset.
            if (json.has("sdkApplicationInformation")) {
                if (!json.isNull("sdkApplicationInformation")) {
                    detail.setSdkApplicationInfo(appInfoParser.parseAppInfo(json
                        .getJSONObject("sdkApplicationInformation")));
                }
            }
            // Only has is checked, so an explicit JSON null here throws and becomes
            // ResponseException. A missing key leaves the flag false.
            if (json.has("isSdkApplicationInformationDisplayableOnPlayer")) {
                detail.setSdkApplicationInfoDisplayable(json
                    .getBoolean("isSdkApplicationInformationDisplayableOnPlayer"));
            }
            return detail;
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
    }

    /**
     * Generic JsonConverter entry point; it returns the same object as parseVideoDetail.
     */
    @Override
    public Object parse(JSONObject json) {
        return parseVideoDetail(json);
    }

}

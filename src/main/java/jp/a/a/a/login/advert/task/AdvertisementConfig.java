/*
 * Immutable set of parameters for one ad request, filled entirely by the constructor and read back
 * through the AdRequest getters. The has methods tell callers which optional values are absent,
 * each with its own sentinel: null for gender and dId, -1 for age, and null or empty for tags and
 * channel id.
 */
package jp.a.a.a.login.advert.task;

import org.apache.commons.lang.Validate;

public class AdvertisementConfig implements AdRequest {

    private final boolean continuous;
    private final boolean r18;
    private final boolean adultRatingNG;
    private final boolean premium;
    private final boolean authenticationRequired;
    private final int zoneId;
    private final String videoId;
    private final int videoDuration;
    private final Gender gender;
    private final int age;
    private final String channelId;
    private final AdFilter skipType;
    private final String tags;
    private final String watchTrackId;
    private final String dId;
    private final String appVer;
    private final AdPosition linearType;
    private final int adIdx;

    public AdvertisementConfig(final boolean continuous, final boolean r18, final boolean adultRatingNG,
                               final boolean premium, final boolean authenticationRequired, final int zoneId,
                               final String videoId, final int videoDuration, final Gender gender, final int age,
                               final String channelId, final AdFilter skipType, final String tags,
                               final String watchTrackId, final String dId, final String appVer,
                               final AdPosition linearType, final int adIdx) {
        // Only videoId is required, and a null there throws IllegalArgumentException; every other
        // reference argument may be null, and the has methods report those gaps.
        Validate.notNull((Object) videoId);
        this.continuous = continuous;
        this.r18 = r18;
        this.adultRatingNG = adultRatingNG;
        this.premium = premium;
        this.authenticationRequired = authenticationRequired;
        this.zoneId = zoneId;
        this.videoId = videoId;
        this.videoDuration = videoDuration;
        this.gender = gender;
        this.age = age;
        this.channelId = channelId;
        this.skipType = skipType;
        this.tags = tags;
        this.watchTrackId = watchTrackId;
        this.dId = dId;
        this.appVer = appVer;
        this.linearType = linearType;
        this.adIdx = adIdx;
    }

    @Override
    public boolean isContinuous() {
        return continuous;
    }

    @Override
    public boolean isR18() {
        return r18;
    }

    @Override
    public boolean isAdultRatingNG() {
        return adultRatingNG;
    }

    @Override
    public boolean isPremium() {
        return premium;
    }

    @Override
    public boolean isAuthenticationRequired() {
        return authenticationRequired;
    }

    @Override
    public int getZoneId() {
        return zoneId;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public int getVideoDuration() {
        return videoDuration;
    }

    @Override
    public Gender getGender() {
        return gender;
    }

    @Override
    public int getAge() {
        return age;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public AdFilter getSkipType() {
        return skipType;
    }

    @Override
    public String getTags() {
        return tags;
    }

    @Override
    public String getWatchTrackId() {
        return watchTrackId;
    }

    @Override
    public String getDId() {
        return dId;
    }

    @Override
    public String getAppVer() {
        return appVer;
    }

    @Override
    public AdPosition getLinearType() {
        return linearType;
    }

    @Override
    public int getAdIdx() {
        return adIdx;
    }

    @Override
    public boolean hasGender() {
        // A null gender means none was given.
        return gender != null;
    }

    /**
     * Age -1 marks it absent; any other value, including 0, counts as present.
     */
    @Override
    public boolean hasAge() {
        return age != -1;
    }

    @Override
    public boolean hasTags() {
        // Null and empty tags both count as absent, so "" gives false.
        return tags != null && !tags.isEmpty();
    }

    @Override
    public boolean hasChannelId() {
        // Same rule as tags: a null or empty channel id means absent.
        return channelId != null && !channelId.isEmpty();
    }

    @Override
    public boolean hasDId() {
        // Unlike tags, an empty dId counts as present; only null is absent.
        return dId != null;
    }
}

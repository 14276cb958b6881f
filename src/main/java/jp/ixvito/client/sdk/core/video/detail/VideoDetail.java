/*
 * Holds video metadata that is set one field at a time, as VideoDetailParser does, and returns it
 * through the ThreadData getters. The ValueHolder passed to the constructor is the wrapped
 * identifier, and getUser returns it. Most getters read a single field directly. getExpireTime and
 * isPublic choose between the purchased and channel permission infos, and prefer the purchased one
 * when it is set. No setter checks its argument.
 */
package jp.ixvito.client.sdk.core.video.detail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.b.a.time.Timestamp;
import jp.a.a.a.login.advert.Advertisement;
import jp.zalrenix.appinfo.SdkApplicationInfo;

import org.b.a.identity.ValueHolder;

public class VideoDetail extends org.b.a.identity.impl.WrappedIdentifier implements ThreadData {

    private Timestamp updateTime;
    private Long viewCount;
    private Long length;
    /**
     * Starts as an immutable empty list so getCookies works before setVideoIds is called.
     * setVideoIds stores the caller's list as it is, and passing null makes getCookies throw.
     */
    private List videoIds = Collections.emptyList();
    private String description;
    private Advertisement advertisement;
    private SdkApplicationInfo sdkApplicationInfo;
    /**
     * Stays false unless the parsed JSON contains the
     * "isSdkApplicationInformationDisplayableOnPlayer" key.
     */
    private boolean sdkApplicationInfoDisplayable;
    private PlayerSdkFlags playerSdkFlags;
    /**
     * Set by the parser only from a non-null "channelThread" object. When present, it takes
     * priority over channelPermissionInfo in getExpireTime and isPublic.
     */
    private PermissionInfo purchasedPermissionInfo;
    private ViewingPermission viewingPermission;
    private ThumbnailType thumbnailType;
    private VideoFormat videoFormat;
    private Timestamp uploadTime;
    private Timestamp firstRetrieve;
    private Timestamp lastRetrieve;
    private ValueHolder defaultThread;
    /**
     * Stays null when the response leaves out "mainCategoryId" or sends it as JSON null.
     */
    private ValueHolder mainCategoryId;
    private Timestamp lastViewed;
    /**
     * Stays null when the response leaves out "serverId" or sends it as JSON null.
     */
    private Long serverId;
    private boolean hasOwnerThread;
    private boolean videoAdEnabled;

    private String thumbnailUrl;

    private String title;

    /**
     * Left null when the user id is hidden, because the parser then never calls setUserId.
     */
    private Long userId;
    private String url;
    private Long myListCount;
    private boolean deleted;
    private boolean playable;
    private boolean hiddenUserId;
    private boolean regulationOfNormalMember;
    /**
     * Filled from the "thread" object, which the parser treats as required.
     */
    private PermissionInfo channelPermissionInfo;

    public VideoDetail(ValueHolder value) {
        super(value);
    }

    /**
     * Returns the identifier given to the constructor, which the parser builds from the JSON "id"
     * string.
     */
    @Override
    public ValueHolder getUser() {
        return value();
    }

    /**
     * Takes a primitive long, so once this setter runs the boxed field cannot be null.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVideoIds(List videoIds) {
        this.videoIds = videoIds;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void setSdkApplicationInfo(SdkApplicationInfo sdkApplicationInfo) {
        this.sdkApplicationInfo = sdkApplicationInfo;
    }

    public void setPlayerSdkFlags(PlayerSdkFlags playerSdkFlags) {
        this.playerSdkFlags = playerSdkFlags;
    }

    public void setPurchasedPermissionInfo(PermissionInfo purchasedPermissionInfo) {
        this.purchasedPermissionInfo = purchasedPermissionInfo;
    }

    public void setViewingPermission(ViewingPermission viewingPermission) {
        this.viewingPermission = viewingPermission;
    }

    public void setThumbnailType(ThumbnailType thumbnailType) {
        this.thumbnailType = thumbnailType;
    }

    public void setVideoFormat(VideoFormat videoFormat) {
        this.videoFormat = videoFormat;
    }

    public void setFirstRetrieve(Timestamp firstRetrieve) {
        this.firstRetrieve = firstRetrieve;
    }

    public void setDefaultThread(ValueHolder defaultThread) {
        this.defaultThread = defaultThread;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setMainCategoryId(ValueHolder mainCategoryId) {
        this.mainCategoryId = mainCategoryId;
    }

    public void setLastRetrieve(Timestamp lastRetrieve) {
        this.lastRetrieve = lastRetrieve;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setMyListCount(Long myListCount) {
        this.myListCount = myListCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLastViewed(Timestamp lastViewed) {
        this.lastViewed = lastViewed;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public void setHiddenUserId(boolean hiddenUserId) {
        this.hiddenUserId = hiddenUserId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    public void setViewCount(Long viewCount) {
        this.viewCount = viewCount;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public void setUploadTime(Timestamp uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setRegulationOfNormalMember(boolean regulationOfNormalMember) {
        this.regulationOfNormalMember = regulationOfNormalMember;
    }

    public void setVideoAdEnabled(boolean videoAdEnabled) {
        this.videoAdEnabled = videoAdEnabled;
    }

    public void setSdkApplicationInfoDisplayable(boolean sdkApplicationInfoDisplayable) {
        this.sdkApplicationInfoDisplayable = sdkApplicationInfoDisplayable;
    }

    public void setHasOwnerThread(boolean hasOwnerThread) {
        this.hasOwnerThread = hasOwnerThread;
    }

    public void setChannelPermissionInfo(PermissionInfo channelPermissionInfo) {
        this.channelPermissionInfo = channelPermissionInfo;
    }

    /**
     * Backed by the value passed to setThumbnailUrl.
     */
    @Override
    public String getSessionKey() {
        return thumbnailUrl;
    }

    /**
     * Backed by the value passed to setTitle.
     */
    @Override
    public String getApiKey() {
        return title;
    }

    /**
     * Backed by the view count, which the parser reads from "viewCount".
     */
    @Override
    public Long getStartTime() {
        return viewCount;
    }

    /**
     * Returns the channel id of purchasedPermissionInfo if set, otherwise that of
     * channelPermissionInfo. With neither set it returns 0, not null, although the chosen info's
     * getChannelId can still return null.
     */
    @Override
    public Long getExpireTime() {
        if (purchasedPermissionInfo != null) {
            return purchasedPermissionInfo.getChannelId();
        } else if (channelPermissionInfo != null) {
            return channelPermissionInfo.getChannelId();
        }

        return 0L;
    }

    @Override
    public List getCookies() {
        // Returns a new ArrayList copy, so changing the result does not change videoIds. A null
        // videoIds throws NullPointerException here.
        return new ArrayList(getVideoIds());
    }

    @Override
    public String getGroupType() {
        return description;
    }

    /**
     * Returns the timestamp parsed from "firstRetrieve".
     */
    @Override
    public Timestamp getVisibility() {
        return firstRetrieve;
    }

    /**
     * Returns the length, which the parser reads from "lengthInSeconds".
     */
    @Override
    public Long getId() {
        return length;
    }

    public List getVideoIds() {
        return videoIds;
    }

    /**
     * Unlike getExpireTime, this has no null check, so calling it before setChannelPermissionInfo
     * throws NullPointerException.
     */
    @Override
    public ValueHolder getSiteId() {
        return channelPermissionInfo.value();
    }

    public boolean isHiddenUserId() {
        return hiddenUserId;
    }

    /**
     * Returns the value passed to setDeleted.
     */
    @Override
    public boolean isHasOwnerThread() {
        return deleted;
    }

    /**
     * Returns the value passed to setPlayable.
     */
    @Override
    public boolean isDeleted() {
        return playable;
    }

    /**
     * Only an AnyonePermission can make this true: ANYONE_READ_AND_FORBIDDEN_WRITE and
     * MEMBER_ONLY_FORBIDDEN_WRITE give true, and every other constant gives false.
     */
    @Override
    public boolean isPublic() {
        boolean isPublic = false;

        // If the purchased info is set but holds some other permission type, this instanceof check
        // fails and the channel info is checked instead.
        if (purchasedPermissionInfo != null
            && purchasedPermissionInfo.getPermission() instanceof AnyonePermission) {
            final AnyonePermission permission =
                (AnyonePermission) purchasedPermissionInfo.getPermission();
            switch (permission) {
                case ANYONE_READ_AND_FORBIDDEN_WRITE:
                case MEMBER_ONLY_FORBIDDEN_WRITE:
                    isPublic = true;
                    break;
                default:
                    isPublic = false;
                    break;
            }
        } else if (channelPermissionInfo != null
            && channelPermissionInfo.getPermission() instanceof AnyonePermission) {
            final AnyonePermission permission =
                (AnyonePermission) channelPermissionInfo.getPermission();
            switch (permission) {
                case ANYONE_READ_AND_FORBIDDEN_WRITE:
                case MEMBER_ONLY_FORBIDDEN_WRITE:
                    isPublic = true;
                    break;
                default:
                    isPublic = false;
                    break;
            }
        }

        return isPublic;
    }

    /**
     * Returns the type the parser derives from the JSON "commentType" number, which is null for an
     * unlisted value.
     */
    @Override
    public ThumbnailType getServer() {
        return thumbnailType;
    }
}

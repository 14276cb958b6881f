/*
 * Mutable holder for one program's fields, filled one setter at a time by ProgramParser and then
 * read through ProgramInfo and SessionInfo. The SessionInfo methods reuse program data. The user
 * is the wrapped id, the session key is the thumbnail URL, the API key is the title, the start and
 * expire times are the view and comment counts, and the cookies are the tags. The hidden-count
 * getters combine a stored flag with the live status. ProgramParser calls them to decide whether
 * to store -1, so liveStatus and both hidden flags must be set before either count.
 */
package jp.almenex.live.sdk.core.chat.program;

import java.util.ArrayList;
import java.util.List;

import jp.a.a.a.login.advert.Advertisement;
import jp.zalrenix.appinfo.SdkApplicationInfo;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.chat.ProgramStatus;
import jp.a.a.a.a.community.CommunityInfo;
import jp.zalrenix.timeshift.Reservation;
import jp.zalrenix.timeshift.TimeshiftStatus;
import jp.b.a.time.Timestamp;
import jp.oblenex.api.client.model.channel.Channel;
import org.b.a.identity.ValueHolder;

public class ProgramModel extends org.b.a.identity.impl.WrappedIdentifier implements ProgramInfo {

    private Boolean channelIcon, channelOnly, communityOnly;
    /**
     * These two flags are unboxed in the hidden-count getters, so those getters throw
     * NullPointerException until both have been set.
     */
    private Boolean hiddenViewCount, hiddenCommentCount;
    private Timestamp startTime, openTime, endTime, scheduledEndTime, dateTime;
    private String description, title, thumbnailUrl, pictureUrl, ticketPaymentUrl;
    private ProgramStatus liveStatus;
    /**
     * The counts are stored as int and widened to Long by their getters. A value of -1 means the
     * count was hidden when the JSON was parsed.
     */
    private int viewCount, commentCount;
    private boolean cruise, newWorld, playable, advertisingForbidden, payPerView;
    private boolean serialAuthenticationSupported, timeshiftEnabled, sdkApplicationInfoDisplayable;
    private boolean trialAvailable;
    private CommunityType providerType;
    private ValueHolder relatedChannelId;
    private Channel channel, relatedChannel;
    private CommunityInfo community;
    /**
     * Backs getTags; while it is null, getTags and getCookies return null.
     */
    private ProgramCategories categories;
    private TimeshiftStatus timeshiftPlayButtonStatus;
    private SdkApplicationInfo sdkApplicationInformation;
    private Reservation timeshiftContext;
    private Advertisement advertisementContext;

    /**
     * The id is kept by the wrapped-identifier base class, and getUser returns it through value().
     */
    public ProgramModel(ValueHolder id) {
        super(id);
    }

    @Override
    public ValueHolder getUser() {
        return value();
    }

    @Override
    public String getSessionKey() {
        return thumbnailUrl;
    }

    @Override
    public String getApiKey() {
        return title;
    }

    /**
     * The view count under SessionInfo's name; -1 when hidden.
     */
    @Override
    public Long getStartTime() {
        return getViewCount();
    }

    /**
     * Comment count under SessionInfo's name; it is -1 when the count was hidden at parse time.
     */
    @Override
    public Long getExpireTime() {
        return getCommentCount();
    }

    /**
     * Gives the same result as getTags: a fresh copy of the entries, or null when no categories
     * were set.
     */
    @Override
    public List getCookies() {
        return getTags();
    }

    /**
     * Takes either the parsed count or -1 for a hidden count; no range check is made.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setChannelOnly(Boolean channelOnly) {
        this.channelOnly = channelOnly;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdvertisementContext(Advertisement advertisementContext) {
        this.advertisementContext = advertisementContext;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setCommunity(CommunityInfo community) {
        this.community = community;
    }

    public void setCategories(ProgramCategories categories) {
        this.categories = categories;
    }

    public void setLiveStatus(ProgramStatus liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setProviderType(CommunityType providerType) {
        this.providerType = providerType;
    }

    public void setSdkApplicationInformation(SdkApplicationInfo sdkApplicationInformation) {
        this.sdkApplicationInformation = sdkApplicationInformation;
    }

    public void setTimeshiftContext(Reservation timeshiftContext) {
        this.timeshiftContext = timeshiftContext;
    }

    public void setTimeshiftPlayButtonStatus(TimeshiftStatus timeshiftPlayButtonStatus) {
        this.timeshiftPlayButtonStatus = timeshiftPlayButtonStatus;
    }

    public void setDateTime(Timestamp dateTime) {
        this.dateTime = dateTime;
    }

    public void setRelatedChannelId(ValueHolder relatedChannelId) {
        this.relatedChannelId = relatedChannelId;
    }

    public void setSerialAuthenticationSupported(boolean serialAuthenticationSupported) {
        this.serialAuthenticationSupported = serialAuthenticationSupported;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setCommunityOnly(Boolean communityOnly) {
        this.communityOnly = communityOnly;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setRelatedChannel(Channel relatedChannel) {
        this.relatedChannel = relatedChannel;
    }

    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    public void setTrialAvailable(boolean trialAvailable) {
        this.trialAvailable = trialAvailable;
    }

    public void setHiddenCommentCount(Boolean hiddenCommentCount) {
        this.hiddenCommentCount = hiddenCommentCount;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setOpenTime(Timestamp openTime) {
        this.openTime = openTime;
    }

    public void setNewWorld(boolean newWorld) {
        this.newWorld = newWorld;
    }

    public void setHiddenViewCount(Boolean hiddenViewCount) {
        this.hiddenViewCount = hiddenViewCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(Timestamp startTime) {
        this.startTime = startTime;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    /**
     * The Boolean argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setPayPerView(Boolean payPerView) {
        this.payPerView = payPerView;
    }

    public void setTicketPaymentUrl(String ticketPaymentUrl) {
        this.ticketPaymentUrl = ticketPaymentUrl;
    }

    public void setScheduledEndTime(Timestamp scheduledEndTime) {
        this.scheduledEndTime = scheduledEndTime;
    }

    public void setTimeshiftEnabled(boolean timeshiftEnabled) {
        this.timeshiftEnabled = timeshiftEnabled;
    }

    /**
     * The argument is unboxed into the primitive cruise field, so passing null throws
     * NullPointerException.
     */
    public void setCruise(Boolean cruise) {
        this.cruise = cruise;
    }

    /**
     * The primitive argument is boxed into a Boolean field, so this setter never stores null.
     */
    public void setChannelIcon(boolean channelIcon) {
        this.channelIcon = channelIcon;
    }

    public void setAdvertisingForbidden(boolean advertisingForbidden) {
        this.advertisingForbidden = advertisingForbidden;
    }

    public void setSdkApplicationInfoDisplayable(boolean sdkApplicationInfoDisplayable) {
        this.sdkApplicationInfoDisplayable = sdkApplicationInfoDisplayable;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Widens the int from getViewCountInt, so a hidden count comes back as -1L, never as null.
     */
    public Long getViewCount() {
        return (long) getViewCountInt();
    }

    @Override
    public Long getCommentCount() {
        return (long) commentCount;
    }

    /**
     * Copies the entry list from categories into a new ArrayList on each call. For example, two
     * category names and one free name give three entries in that order.
     */
    @Override
    public List getTags() {
        return categories == null ? null :
                new ArrayList(categories.getEntries());
    }

    @Override
    public Timestamp getDateTime() {
        return dateTime;
    }

    @Override
    public CommunityInfo getCommunity() {
        return community;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Timestamp getEndTime() {
        return endTime;
    }

    @Override
    public Timestamp getOpenTime() {
        return openTime;
    }

    @Override
    public CommunityType getProviderType() {
        return providerType;
    }

    /**
     * Returns the value stored by setStartTime. The name getStartTime belongs to SessionInfo,
     * where it gives the view count instead.
     */
    @Override
    public Timestamp getBeginTime() {
        return startTime;
    }

    @Override
    public int getViewCountInt() {
        return viewCount;
    }

    @Override
    public boolean isPlayable() {
        return playable;
    }

    // Counts are always hidden while the program is coming soon.
    @Override
    public Boolean isCommentCountHidden() {
        // If the flag is false and the status is COMING_SOON, the result is still true, and the
        // parser then stores -1 instead of the JSON count.
        return hiddenCommentCount || liveStatus ==
                ProgramStatus.COMING_SOON;
    }

    @Override
    public Boolean isViewCountHidden() {
        // Same rule as for comments: a flag of true or the COMING_SOON status makes the parser
        // store -1 in place of, say, a view count of 500.
        return hiddenViewCount || liveStatus ==
                ProgramStatus.COMING_SOON;
    }

    @Override
    public boolean isPayPerView() {
        // Primitive field, so this is false until setPayPerView runs.
        return payPerView;
    }

    @Override
    public boolean isNewWorld() {
        return newWorld;
    }

    @Override
    public boolean isCruise() {
        return cruise;
    }

}

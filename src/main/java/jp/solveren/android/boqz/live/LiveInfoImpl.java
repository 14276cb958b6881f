/*
 * Mutable LiveInfo bean filled by LiveInfoConverter.readLiveInfo through its setters and read back
 * by writeLiveInfo through the getters. Id, title, description, thumbnail URL and view count are
 * set through AbstractPlayListItem; this class adds the live-specific schedule, flags, counts and
 * linked objects. Fields left unset keep Java defaults: null, false or 0.
 */
package jp.solveren.android.boqz.live;

import java.util.Date;

import jp.solveren.android.boqz.playlist.AbstractPlayListItem;
import jp.oblenex.api.client.model.channel.Channel;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.community.CommunityInfo;

public class LiveInfoImpl extends AbstractPlayListItem implements LiveInfo {

	/**
	 * openTime and startTime are set whenever readLiveInfo succeeds, because it parses both
	 * unconditionally.
	 */
	private Date openTime;
	private Date startTime;
	/**
	 * Stays null unless the JSON carried endTime; writeLiveInfo then omits the key.
	 */
	private Date endTime;
	private String userId;
	private boolean onAir;
	private boolean comingSoon;
	private boolean closed;
	/**
	 * Held as a long, though the converter reads it as an int.
	 */
	private long secondsToOpen;
	/**
	 * Set from CommunityType.fromCode on read; toJson calls getCode on it, so it must be non-null
	 * before writing.
	 */
	private CommunityType providerType;
	private String pictureUrl;
	private boolean communityOnly;
	/**
	 * The default 0 is kept when the JSON commentCount is null or absent.
	 */
	private int commentCount;
	private boolean hiddenViewCount;
	private boolean hiddenCommentCount;
	private boolean timeshiftEnable;
	private boolean highQuality;
	/**
	 * The three linked objects here are null unless present in the JSON, and only non-null ones
	 * are written back.
	 */
	private Channel channel;
	private CommunityInfo community;
	private Channel relatedChannel;

	public void setSecondsToOpen(long secondsToOpen) {
		this.secondsToOpen = secondsToOpen;
	}

	public void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public void setCommunity(CommunityInfo community) {
		this.community = community;
	}

	public void setProviderType(CommunityType providerType) {
		this.providerType = providerType;
	}

	public void setOnAir(boolean onAir) {
		this.onAir = onAir;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setRelatedChannel(Channel relatedChannel) {
		this.relatedChannel = relatedChannel;
	}

	public void setComingSoon(boolean comingSoon) {
		this.comingSoon = comingSoon;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public void setCommunityOnly(boolean communityOnly) {
		this.communityOnly = communityOnly;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setHiddenViewCount(boolean hiddenViewCount) {
		this.hiddenViewCount = hiddenViewCount;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setHiddenCommentCount(boolean hiddenCommentCount) {
		this.hiddenCommentCount = hiddenCommentCount;
	}

	public void setTimeshiftEnable(boolean timeshiftEnable) {
		this.timeshiftEnable = timeshiftEnable;
	}

	public void setHighQuality(boolean highQuality) {
		this.highQuality = highQuality;
	}

	@Override
	public Date getOpenTime() {
		return openTime;
	}

	@Override
	public Date getStartTime() {
		return startTime;
	}

	@Override
	public Date getEndTime() {
		return endTime;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public boolean isOnAir() {
		return onAir;
	}

	@Override
	public boolean isComingSoon() {
		// Goes through isComingSoonFlag rather than the field, so a subclass overriding
		// isComingSoonFlag also changes this result.
		return isComingSoonFlag();
	}

	@Override
	public boolean isClosed() {
		return closed;
	}

	@Override
	public long getSecondsToOpen() {
		return secondsToOpen;
	}

	@Override
	public CommunityType getProviderType() {
		return providerType;
	}

	@Override
	public String getPictureUrl() {
		return pictureUrl;
	}

	@Override
	public boolean isCommunityOnly() {
		return communityOnly;
	}

	@Override
	public int getCommentCount() {
		return commentCount;
	}

	@Override
	public boolean isHiddenViewCount() {
		return hiddenViewCount;
	}

	@Override
	public boolean isHiddenCommentCount() {
		return hiddenCommentCount;
	}

	@Override
	public boolean isTimeshiftEnable() {
		return timeshiftEnable;
	}

	@Override
	public boolean isHighQuality() {
		return highQuality;
	}

	@Override
	public Channel getChannel() {
		return channel;
	}

	@Override
	public CommunityInfo getCommunity() {
		return community;
	}

	@Override
	public Channel getRelatedChannel() {
		return relatedChannel;
	}

	/**
	 * Public accessor for the comingSoon field, also used by isComingSoon.
	 */
	public boolean isComingSoonFlag() {
		return comingSoon;
	}

}

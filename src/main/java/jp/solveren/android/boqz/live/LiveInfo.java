/*
 * Read-only view of a live broadcast as a playlist item: schedule times, status flags, counts,
 * provider type and optional linked channel, community and related channel.
 */
package jp.solveren.android.boqz.live;

import java.util.Date;

import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.oblenex.api.client.model.channel.Channel;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.community.CommunityInfo;

public interface LiveInfo extends PlayListItem {

	Date getOpenTime();

	Date getStartTime();

	/**
	 * Null when the source JSON had no endTime.
	 */
	Date getEndTime();

	String getUserId();

	boolean isOnAir();

	boolean isComingSoon();

	boolean isClosed();

	long getSecondsToOpen();

	CommunityType getProviderType();

	String getPictureUrl();

	boolean isCommunityOnly();

	int getCommentCount();

	boolean isHiddenViewCount();

	boolean isHiddenCommentCount();

	boolean isTimeshiftEnable();

	boolean isHighQuality();

	/**
	 * Channel, community and related channel may each be null.
	 */
	Channel getChannel();

	CommunityInfo getCommunity();

	Channel getRelatedChannel();

}

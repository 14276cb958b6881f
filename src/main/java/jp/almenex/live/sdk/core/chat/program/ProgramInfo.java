package jp.almenex.live.sdk.core.chat.program;

import jp.a.a.a.login.SessionInfo;
import jp.almenex.live.sdk.core.channel.ChannelInfo;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.community.CommunityInfo;

/**
 * Read-only program view. After ProgramParser, getViewCountInt and getCommentCount give -1 when
 * that count is hidden.
 */
public interface ProgramInfo extends SessionInfo, org.b.a.b.a_2 {

    int getViewCountInt();

    boolean isPlayable();

    Boolean isCommentCountHidden();

    Boolean isViewCountHidden();

    boolean isNewWorld();

    boolean isCruise();

    jp.b.a.a.a_2 getStartTime();

    jp.b.a.a.a_2 getOpenTime();

    jp.b.a.a.a_2 getEndTime();

    jp.b.a.a.a_2 getDateTime();

    boolean isPayPerView();

    CommunityType getProviderType();

    ChannelInfo getChannel();

    CommunityInfo getCommunity();

    String getDescription();

    @Override
    String getTitle();

    @Override
    Long getCommentCount();

}

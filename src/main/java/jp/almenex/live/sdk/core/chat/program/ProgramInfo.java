/*
 * Read-only view of one live program: its timing, view and comment counts, visibility flags,
 * provider, channel, community and tags. ProgramModel implements it and reports a count that was
 * hidden at parse time as -1.
 */
package jp.almenex.live.sdk.core.chat.program;

import java.util.List;

import jp.a.a.a.login.SessionInfo;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.community.CommunityInfo;
import jp.b.a.time.Timestamp;
import jp.oblenex.api.client.model.channel.Channel;

public interface ProgramInfo extends SessionInfo, org.b.a.identity.Identifier {

    int getViewCountInt();

    boolean isPlayable();

    /**
     * Boxed Boolean, so an implementation may throw while unboxing when its backing flag was never
     * set.
     */
    Boolean isCommentCountHidden();

    Boolean isViewCountHidden();

    boolean isNewWorld();

    boolean isCruise();

    Timestamp getBeginTime();

    Timestamp getOpenTime();

    Timestamp getEndTime();

    Timestamp getDateTime();

    boolean isPayPerView();

    CommunityType getProviderType();

    Channel getChannel();

    CommunityInfo getCommunity();

    String getDescription();

    String getTitle();

    Long getCommentCount();

    List getTags();

}

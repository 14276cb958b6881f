/*
 * Read-only view of a community that is also an Identifier; CommunityImpl implements it and
 * CommunityParser returns it.
 */
package jp.a.a.a.a.community;

import org.b.a.identity.Identifier;

public interface CommunityInfo extends Identifier
{
    String getName();

    String getDescription();

    String getGlobalId();

    boolean isPublic();

    long getOwnerId();

    String getThumbnailUrl();

    String getThumbnailSmallUrl();

    int getUserCount();

    int getLevel();

    boolean isAutoApproval();
}

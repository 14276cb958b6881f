/*
 * Mutable community record behind CommunityInfo, keyed by the ValueHolder given to
 * WrappedIdentifier and filled setter by setter by CommunityParser; only the CommunityInfo getters
 * read its fields back.
 */
package jp.a.a.a.a.community;

import org.b.a.identity.ValueHolder;
import org.b.a.identity.impl.WrappedIdentifier;

public class CommunityImpl extends WrappedIdentifier implements CommunityInfo
{
    private String name;
    private String description;
    private String communityType;
    private boolean isPublic;
    /**
     * Set to -1 by CommunityParser when the JSON lacks the full details.
     */
    private long ownerId;
    private String domain;
    private String thumbnailSmallUrl;
    private String thumbnailUrl;
    private int userCount;
    /**
     * Kept as the raw JSON strings; the short form sets both to "".
     */
    private String createTime;
    private String updateTime;
    private int level;
    private String globalId;
    private boolean official;
    /**
     * Stays false in the short form, as does publicProfile, since CommunityParser sets them only
     * from full JSON.
     */
    private boolean autoApproval;
    /**
     * Set to -1 in the short form, like nextLevelCount.
     */
    private int userMax;
    private int nextLevelCount;
    private boolean publicProfile;

    /**
     * The id goes to WrappedIdentifier; every other field keeps its Java default (null, 0 or
     * false) until a setter runs.
     */
    public CommunityImpl(ValueHolder id)
    {
        super(id);
    }

    @Override
    public String getName()
    {
        // Reads the field setName fills, so a value stored with setName comes back here.
        return globalId;
    }

    public void setUserMax(int userMax)
    {
        this.userMax = userMax;
    }

    public void setOwnerId(long ownerId)
    {
        this.ownerId = ownerId;
    }

    public void setName(String name)
    {
        // Stores into globalId, the field getName reads.
        globalId = name;
    }

    public void setPublic(boolean isPublic)
    {
        this.isPublic = isPublic;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    public void setUserCount(int userCount)
    {
        this.userCount = userCount;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setOfficial(boolean official)
    {
        this.official = official;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    @Override
    public String getGlobalId()
    {
        // Reads the field setGlobalId fills.
        return name;
    }

    public void setGlobalId(String globalId)
    {
        // Stores into name, the field getGlobalId reads.
        name = globalId;
    }

    public void setAutoApproval(boolean autoApproval)
    {
        this.autoApproval = autoApproval;
    }

    public void setNextLevelCount(int nextLevelCount)
    {
        this.nextLevelCount = nextLevelCount;
    }

    public void setCommunityType(String communityType)
    {
        this.communityType = communityType;
    }

    public void setPublicProfile(boolean publicProfile)
    {
        this.publicProfile = publicProfile;
    }

    @Override
    public boolean isPublic()
    {
        return isPublic;
    }

    @Override
    public long getOwnerId()
    {
        return ownerId;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    @Override
    public String getThumbnailUrl()
    {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl)
    {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public String getThumbnailSmallUrl()
    {
        return thumbnailSmallUrl;
    }

    public void setThumbnailSmallUrl(String thumbnailSmallUrl)
    {
        this.thumbnailSmallUrl = thumbnailSmallUrl;
    }

    @Override
    public int getUserCount()
    {
        return userCount;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    @Override
    public int getLevel()
    {
        return level;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    @Override
    public boolean isAutoApproval()
    {
        return autoApproval;
    }

}

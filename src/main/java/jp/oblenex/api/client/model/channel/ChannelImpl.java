/*
 * A mutable channel record that gets its id at construction and every other value later through
 * setters. Only the values Channel declares can be read back through getters; the type, official,
 * hidden, domain, times, mobile, category and adult values are held in fields that have setters
 * only.
 */
package jp.oblenex.api.client.model.channel;

import jp.b.a.time.Timestamp;

public class ChannelImpl extends org.b.a.identity.impl.WrappedIdentifier implements Channel {
    private String name;
    private String description;
    private String globalId;
    private String channelType;
    private boolean isPublic;
    private boolean isOfficial;
    private boolean isHidden;
    private String domain;
    /**
     * These hold whatever DateParser.parseDate returned for the createTime and updateTime strings.
     */
    private Timestamp createTime;
    private Timestamp updateTime;
    private boolean isMobile;
    private int categoryId;
    private String categoryName;
    private boolean isAdult;
    private String thumbnailUrl;
    private String thumbnailSmallUrl;

    /**
     * The id goes straight to the WrappedIdentifier superclass. The other fields keep their
     * defaults (null, false or 0) until a setter runs, which is their state when
     * ChannelJsonConverter is called with full set to false.
     */
    public ChannelImpl(final org.b.a.identity.ValueHolder id) {
        super(id);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    @Override
    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(final String globalId) {
        this.globalId = globalId;
    }

    public void setChannelType(final String channelType) {
        this.channelType = channelType;
    }

    @Override
    public boolean isPublic() {
        return isPublic;
    }

    /**
     * setPublic writes the field that isPublic() reads. setOfficial, setHidden, setMobile and
     * setAdult follow the same pattern for their fields.
     */
    public void setPublic(final boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setOfficial(final boolean isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setHidden(final boolean isHidden) {
        this.isHidden = isHidden;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
    }

    public void setCreateTime(final Timestamp createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(final Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    public void setMobile(final boolean isMobile) {
        this.isMobile = isMobile;
    }

    public void setCategoryId(final int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    public void setAdult(final boolean isAdult) {
        this.isAdult = isAdult;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(final String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public String getThumbnailSmallUrl() {
        return thumbnailSmallUrl;
    }

    public void setThumbnailSmallUrl(final String thumbnailSmallUrl) {
        this.thumbnailSmallUrl = thumbnailSmallUrl;
    }

}

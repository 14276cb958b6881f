/*
 * Holds a video list's header fields and parsed items; each getter returns exactly the reference
 * or value that was passed to the constructor.
 */
package jp.solveren.android.app.api.xml;

import java.util.Date;
import java.util.List;

/**
 * Result of a VideoListParser: the list header and the parsed items, kept in the given
 * (modifiable) list.
 */
public class VideoInfoBase {
    private final Date startTime;
    private final Date updateTime;
    private final String description;
    private final String title;
    private final int totalCount;
    private final List items;

    public VideoInfoBase(Date startTime, Date updateTime, String description, String title, int totalCount, List items) {
        this.startTime = startTime;
        this.updateTime = updateTime;
        this.description = description;
        this.title = title;
        this.totalCount = totalCount;
        // The list is stored as given, not copied, so changes made by the caller or through
        // getItems show up in this object, and a null list stays null.
        this.items = items;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List getItems() {
        return items;
    }
}

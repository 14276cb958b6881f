/*
 * Holds the id, title, description, thumbnail URL and view count of one playlist item in mutable
 * fields. They are filled after construction through public setters and read back unchanged by the
 * PlayListItem getters.
 */
package jp.solveren.android.boqz.playlist;

/**
 * {@link PlayListItem} に共通の挙動を実装した抽象クラス
 */
public abstract class AbstractPlayListItem implements  PlayListItem{
    /**
     * Fields stay null, and viewCount 0, until their setters run; getters return them as they are,
     * with no checks.
     */
    private String id;
    private String title;
    private String description;
    private String thumbnailUrl;
    private int viewCount;

    @Override
    public String getId() {
        return id;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setThumbnailUrl(String thumbnailUrl){
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * IndexedPlayList.indexOf calls getId().equals on each item, so an item whose id was never set
     * throws a NullPointerException there when the scan reaches it.
     */
    public void setId(String id){
        this.id = id;
    }

    @Override
    public int getViewCount() {
        return viewCount;
    }
}

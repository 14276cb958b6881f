package jp.solveren.android.boqz.playlist;

/**
 * {@link PlayListItem} に共通の挙動を実装した抽象クラス
 */
public abstract class AbstractPlayListItem implements  PlayListItem{
    /**
     * Fields stay null, and duration 0, until their setters run; getters return them as they are,
     * with no checks.
     */
    private String id;
    private String title;
    private String thumbnailUrl;
    private String url;
    private int duration;

    @Override
    public String getId() {
        return id;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setUrl(String url){
        this.url = url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setId(String id){
        this.id = id;
    }

    @Override
    public int getDuration() {
        return duration;
    }
}

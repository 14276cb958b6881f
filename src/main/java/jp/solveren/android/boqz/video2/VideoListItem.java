package jp.solveren.android.boqz.video2;

import jp.almenex.player.sdk.content.advert.task.AdvertTask;
import jp.a.a.a.a.comment.CommentThread;
import jp.almenex.player.sdk.content.video.model.VideoInfo;
import jp.a.a.a.a.l.b.watchinfo.ThreadType;
import jp.solveren.android.boqz.video.watch.ThumbWatchDetail;
import jp.solveren.android.boqz.video.watch.ThumbWatchInfo;

/**
 * Maps a ThumbWatchInfo onto VideoInfo; the fields are captured once, at construction.
 */
public class VideoListItem extends org.b.a.b.a.a_2 implements VideoInfo {

    private String title;
    private String type;
    private CommentThread postedAt;
    private CommentThread updatedAt;
    private int count;
    private int index;
    private ThreadType owner;
    private String sourceUrl;

    /**
     * index is the caller's position for this item and is returned as is by getIndex.
     */
    public VideoListItem(org.b.a.b.b wrapped, ThumbWatchDetail item, ThumbWatchInfo source, int index) {
        super(wrapped);
        // source.getCookie() must be non-null here.
        this.type = source.getCookie().getValue();
        this.title = source.getTitle();
        this.postedAt = source.getPostedAt();
        this.updatedAt = source.getUpdatedAt();
        this.count = source.getCount();
        this.owner = source.getOwner();
        this.sourceUrl = source.getSourceUrl();
        this.index = index;
    }

    @Override
    public String getId() {
        return this.title;
    }
    
    @Override
    public CommentThread getPostedAt() {
        return this.postedAt;
    }

    @Override
    public CommentThread getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public boolean isFeatured() {
        // Items built here are never featured.
        return false;
    }

    @Override
    public ThreadType getOwner() {
        return this.owner;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
	public AdvertTask getAdvertTask() {
		// Items built here never carry an advert task.
		return null;
	}
}

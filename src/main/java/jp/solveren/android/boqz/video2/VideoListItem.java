/*
 * Adapts a ThumbWatchInfo to the VideoInfo interface. The constructor copies values from the
 * source once, and each getter returns its stored copy. Go by the constructor's mapping rather
 * than the field names: title holds the source URL (getContentUrl), type holds the cookie value
 * (getNicohistory), postedAt and updatedAt hold the main and sub threads, count holds the level
 * (getDuration), owner holds the post-key reason, and sourceUrl holds the user key.
 */
package jp.solveren.android.boqz.video2;

import jp.a.a.a.a.comment.CommentThread;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;
import jp.a.a.a.a.l.b.watchinfo.ThreadType;
import jp.solveren.android.boqz.video.watch.ThumbWatchDetail;
import jp.solveren.android.boqz.video.watch.ThumbWatchInfo;

public class VideoListItem extends org.b.a.identity.impl.WrappedIdentifier implements VideoInfo {

    private String title;
    private String type;
    private CommentThread postedAt;
    private CommentThread updatedAt;
    private int count;
    private int eco;
    private ThreadType owner;
    private String sourceUrl;

    /**
     * eco is the level the file was fetched at, returned by getEco.
     */
    public VideoListItem(org.b.a.identity.ValueHolder wrapped, ThumbWatchDetail item, ThumbWatchInfo source, int eco) {
        super(wrapped);
        // A null source throws NullPointerException here, before any field is set.
        this.type = source.getCookie().getValue();
        this.title = source.getUrl();
        this.postedAt = source.getMainThread();
        this.updatedAt = source.getSubThread();
        this.count = source.getLevel();
        this.owner = source.getPostKeyReason();
        this.sourceUrl = source.getUserKey();
        this.eco = eco;
    }

    @Override
    public String getContentUrl() {
        return this.title;
    }
    
    @Override
    public CommentThread getThreadId() {
        return this.postedAt;
    }

    @Override
    public CommentThread getOptionalThreadId() {
        return this.updatedAt;
    }

    @Override
    public int getDuration() {
        return this.count;
    }

    @Override
    public String getNicohistory() {
        return this.type;
    }

    @Override
    public boolean isEnabled() {
        // Always reports disabled, and getStreamInfo below always returns null. Neither depends on
        // the source.
        return false;
    }

    @Override
    public ThreadType getThreadType() {
        return this.owner;
    }

    @Override
    public int getEco() {
        return eco;
    }

    @Override
	public jp.a.a.a.login.advert.task.VideoInfo getStreamInfo() {
		return null;
	}
}

package jp.ixvito.client.sdk.core.video.detail;

import jp.ixvito.client.sdk.core.advert.task.VideoAdInfo;
import jp.a.a.a.a.comment.CommentThread;
import jp.a.a.a.a.l.b.watchinfo.ThreadType;

/**
 * Read-only view of a video with its comment threads, counts and ad info.
 */
public interface VideoInfo extends org.b.a.b.a_2 {

    String getId();

    String getTitle();

    ThreadType getThreadType();

    CommentThread getThread();

    CommentThread getChannelThread();

    boolean isDeleted();

    int getViewCount();

    int getCommentType();

    VideoAdInfo getVideoInfo();
}

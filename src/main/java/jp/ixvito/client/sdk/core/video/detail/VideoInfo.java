package jp.ixvito.client.sdk.core.video.detail;

import jp.a.a.a.a.comment.CommentThread;
import jp.a.a.a.a.l.b.watchinfo.ThreadType;

/**
 * Read-only view of a video to play: stream URL, nicohistory cookie, comment threads and ad info.
 */
public interface VideoInfo extends org.b.a.identity.Identifier {

    String getContentUrl();

    String getNicohistory();

    ThreadType getThreadType();

    CommentThread getThreadId();

    CommentThread getOptionalThreadId();

    boolean isEnabled();

    int getDuration();

    int getEco();

    jp.a.a.a.login.advert.task.VideoInfo getStreamInfo();
}

/*
 * Read-only result of a getflv call: stream URL, comment threads, level, post-key availability
 * with its reason, and user key.
 */
package jp.a.a.a.a.l.b.watchinfo;

import jp.a.a.a.a.comment.CommentThread;

public interface StreamInfo {

    /**
     * ストリームURLを返します。
     */
    String getUrl();

    /**
     * メインコメントスレッド情報を返します。
     */
    CommentThread getMainThread();

    /**
     * サブコメントスレッド情報を返します。
     * このメソッドはnullを返す可能性があります。
     */
    CommentThread getSubThread();

    int getLevel();

    boolean isAvailable();

    ThreadType getPostKeyReason();

    String getUserKey();
}

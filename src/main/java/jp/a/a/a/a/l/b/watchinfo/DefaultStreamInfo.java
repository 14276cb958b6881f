/*
 * Value object implementing StreamInfo, built by StreamInfoParser from a getflv reply. Every field
 * is final and set once in the constructor, and each getter returns its field unchanged.
 */
package jp.a.a.a.a.l.b.watchinfo;

import jp.a.a.a.a.comment.CommentThread;

public class DefaultStreamInfo implements StreamInfo {

    private final String url;
    private final CommentThread mainThread;
    private final CommentThread subThread;
    /**
     * Taken from the reply's l value; 0 when that value is absent.
     */
    private final int level;
    private final boolean available;
    /**
     * The constructor does not check this against available. StreamInfoParser sets available to
     * false exactly when it sets a reason other than NONE.
     */
    private final ThreadType postKeyReason;
    /**
     * Null when the reply carries no userkey.
     */
    private final String userKey;

    /**
     * インスタンスを生成します。
     *
     * @param url ストリームURL
     * @param mainThread メインコメントスレッド情報
     * @param subThread サブコメントスレッド情報 (nullable)
     * @param available コメント投稿の可否
     * @param postKeyReason コメント投稿失敗時のエラーコード。成功時はNONE
     * @param userKey ユーザーキー
     */
    public DefaultStreamInfo(String url, CommentThread mainThread, CommentThread subThread,
                             int level, boolean available, ThreadType postKeyReason, String userKey) {

        this.url = url;
        this.mainThread = mainThread;
        // Null when optional_thread_id was missing or not numeric.
        this.subThread = subThread;
        this.level = level;
        this.available = available;
        this.postKeyReason = postKeyReason;
        this.userKey = userKey;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public CommentThread getMainThread() {
        return mainThread;
    }

    @Override
    public CommentThread getSubThread() {
        return subThread;
    }

    @Override
    public int getLevel() {
        return level;
    }

    /**
     * このメソッドが`true`を返した時、
     * {@link #getPostKeyReason()}の返り値は`NONE`となります。
     *
     * @return コメント投稿可能ならば`true`
     */
    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public ThreadType getPostKeyReason() {
        return postKeyReason;
    }

    @Override
    public String getUserKey() {
        return userKey;
    }
}

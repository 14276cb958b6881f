/*
 * Immutable holder of a paid program's viewing and comment conditions, filled once by the
 * constructor from four play-status values. Each getter returns a stored field unchanged, and only
 * isCommentable derives anything from them.
 */
package jp.a.a.a.a.e.status;

/**
 * <p><code>StreamStats</code> は有料番組(product stream)の視聴・コメント条件です。</p>
 * StreamInfoParser が product_comment, product_purchased, is_trial, is_restrict から作ります。
 */
public class StreamStats {
    private final int threadLimit;
    private final boolean purchased;
    private final boolean trial;
    private final boolean restricted;

    public StreamStats(int productComment, boolean productPurchased, boolean isTrial, boolean isRestrict) {
        this.threadLimit = productComment;
        this.purchased = productPurchased;
        this.trial = isTrial;
        this.restricted = isRestrict;
    }

    /** product_comment: コメント可能レベル。0 はコメント制限なし。 */
    public int getThreadLimit() {
        return threadLimit;
    }

    /** product_comment が正ならコメントに条件がある有料番組です。 */
    public boolean isCommentable() {
        // A negative level gives false here, as 0 does, so only values of 1 and above count as a
        // comment condition.
        return threadLimit > 0;
    }

    /** product_purchased */
    public boolean isEnabled() {
        return purchased;
    }

    /** is_restrict */
    public boolean isActive() {
        return restricted;
    }

    /** is_trial */
    public boolean isTrial() {
        return trial;
    }
}

/*
 * A post key plus the invalid, muted and hitorizumo states that callers check before posting.
 */
package jp.a.a.a.a.comment;

public interface PostKeyResult2 {
	public abstract String getPostKey();
	public abstract boolean isInvalid();
	public abstract boolean isMuted();
	public abstract boolean isHitorizumo();
}

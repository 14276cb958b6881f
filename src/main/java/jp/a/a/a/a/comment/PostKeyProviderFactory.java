/*
 * Creates a post key provider; CommentService passes false and PostOnlyCommentService passes true.
 */
package jp.a.a.a.a.comment;

public interface PostKeyProviderFactory {
	public abstract PostKeyProvider createPostKeyProvider(boolean live);
}

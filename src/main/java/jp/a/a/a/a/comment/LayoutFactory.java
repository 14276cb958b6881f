package jp.a.a.a.a.comment;

/**
 * Builds the styled layout of one comment.
 */
public interface LayoutFactory {
	PageLayout createLayout(CommentData data);
}

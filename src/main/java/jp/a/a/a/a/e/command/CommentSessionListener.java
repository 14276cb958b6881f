package jp.a.a.a.a.e.command;

import java.util.List;

/**
 * As a ResultListener it also receives the onLine, onShow, onShowTw and onStart calls that
 * CommentSession makes.
 */
public interface CommentSessionListener extends ResultListener {

	/**
	 * @param comments added comments
	 * @param first
	 * @param total
	 */
	void onCommentsLoaded(List comments, int first, int total);


	/**
	 * @param first
	 * @param comment
	 * @param total
	 */
	void onCommentAdded(int first, CommentRecord comment, int total);
}

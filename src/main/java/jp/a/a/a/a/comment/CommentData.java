/*
 * Read-only view of one comment: text, mail commands, number, video position, author, deletion
 * state, score, fork and role flags.
 */
package jp.a.a.a.a.comment;

public interface CommentData {
	String getText();
	String getMail();
	int getNo();
	int getVpos();
	String getUserId();
	boolean isPremium();
	boolean isDeleted();
	int getScore();
	int getFork();
	boolean isOwner();
	boolean isAdmin();
}

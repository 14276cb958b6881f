/*
 * Source of thread comments and target for posting them. Reads take a fork and a leaf count, and
 * optionally a logged-in user whose identity is sent with the request.
 */
package jp.a.a.a.a.comment;

import java.util.List;

import jp.a.a.a.login.LoginOutcome;

import org.b.a.a.h;

public interface CommentProvider extends h {
	public abstract List getComments(CommentThread thread, int forkFlag, int forLeaves);
	public abstract List getCommentsForUser(LoginOutcome user, CommentThread thread, int fork, int forLeaves);
	public abstract void finish();
	public abstract boolean postComment(LoginOutcome user, CommentThread thread, CommentData comment);
}

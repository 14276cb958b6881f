/*
 * Handles the server's answer to a comment posted from setCommentRender. On success the comment is
 * added to the comment controller as NORMAL. On failure the error is logged; a PostException cause
 * may still add the comment and is reported to the listener as a mapped error.
 */
package jp.solveren.android.player;

import java.util.concurrent.ExecutionException;

import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.ForkType;
import jp.a.a.a.a.comment.PostException;
import jp.a.a.a.a.comment.PostError;
import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.ResultCallback;

class PostCommentCallback implements ResultCallback<Boolean> {

    final VideoPlayer2 owner;
    final CommentData comment;
	PostCommentCallback(VideoPlayer2 owner, CommentData postComment) {
	    this.owner = owner;
		comment = postComment;
	}

	@Override
	public void onSuccess(Boolean result) {
		owner.commentController.addComment(ForkType.NORMAL, comment);
	}

	@Override
	public void onFailure(ExecutionException e) {
        Logger.error(VideoPlayer2.STR_VIDEO_PLAYER, e.getMessage(), e);
		// Any other cause is only logged, and commentListener gets no result.
		if(e.getCause() instanceof PostException){
			// An isHitorizumo error still shows the comment locally, as setCommentRender does.
			if(((PostException)e.getCause()).getError().isHitorizumo()){
				Logger.info(VideoPlayer2.STR_VIDEO_PLAYER,"post comment. but sumo mode");				
				owner.commentController.addComment(ForkType.NORMAL, comment);
            }
            if (owner.commentListener != null) {
                PostError postError = ((PostException) e.getCause()).getError();
                owner.commentListener.onResult(CommentPostError.fromStatus(postError));
			}
		}

	}

}

/*
 * Handles the outcome of posting one comment: success is ignored, and a failure is logged and,
 * when its cause is a PostException, reported to the player.
 */
package jp.solveren.android.player;

import java.util.concurrent.ExecutionException;

import jp.a.a.a.login.ResultCallback;
import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.PostError;
import jp.a.a.a.a.comment.PostException;
import jp.talrolor.client.lib.common.util.Logger;

class CommentPostCallback implements ResultCallback<Boolean> {
    final PlayerController2 player;
    final CommentData comment;

    CommentPostCallback(PlayerController2 player, CommentData comment) {
        this.player = player;
        this.comment = comment;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
    }

    @Override
    public void onFailure(ExecutionException executionException) {
        // Causes other than PostException stop after this log.
        Logger.error(PlayerController2.TAG, executionException.getMessage(), executionException);
        if (executionException.getCause() instanceof PostException) {
            PostException postException = (PostException) executionException.getCause();
            // A hitorizumo error marks the comment as skipped and still goes on to the curtain
            // notification below.
            if (postException.getError().isHitorizumo()) {
                Logger.info(PlayerController2.TAG, "post comment. but sumo mode");
                this.player.onCommentSkipped(this.comment);
            }
            if (this.player.commentListener != null) {
                PostError postError = postException.getError();
                // Maps the library error to CommentPostError; statuses without a case of the same
                // name arrive as UNKNOWN.
                this.player.commentListener.onCurtainChanged(CommentPostError.fromStatus(postError));
            }
        }
    }
}

/*
 * Stores the result of the first optional comment load that fetchComments starts, sets its load
 * status, and calls checkPrepared so the optional merge can run.
 */
package jp.solveren.android.player;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.a.a.a.a.comment.CommentData;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

class OptionalCommentCallback implements a_2 {
    final VideoPlayer2 owner;

    OptionalCommentCallback(VideoPlayer2 owner) {
        this.owner = owner;
    }

    @Override
    public void a(Future future) {
        owner.futureTracker.track(future);
        // A cancelled load changes nothing and skips checkPrepared, so the status stays PENDING.
        if (future.isCancelled()) {
            return;
        }

        try {
            owner.optionalUserComments = (List<CommentData>) future.get();
            Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "Optional Thread ok");

            owner.optionalUserCommentStatus = LoadStatus.SUCEEDED;
        } catch (InterruptedException e) {
            owner.optionalUserCommentStatus = LoadStatus.ERROR;

            if (!future.isCancelled()) {
                Logger.error(VideoPlayer2.STR_VIDEO_PLAYER, e.getMessage(), e);
            }
        } catch (ExecutionException e) {
            owner.optionalUserCommentStatus = LoadStatus.ERROR;

            Logger.error(VideoPlayer2.STR_VIDEO_PLAYER, e.getMessage(), e);
        } finally {
            // Reached on every path after the cancel check, so the listener hears of
            // OPTIONAL_USER_COMMENT whenever the status is not SUCEEDED, even when an unchecked
            // exception escapes, and the future is untracked on all those paths.
            if (owner.optionalUserCommentStatus != LoadStatus.SUCEEDED && owner.optionalCommentListener != null) {
                owner.optionalCommentListener.onCommentType(CommentSource.OPTIONAL_USER_COMMENT);
            }

            owner.futureTracker.untrack(future);
        }

        owner.checkPrepared();
    }
}

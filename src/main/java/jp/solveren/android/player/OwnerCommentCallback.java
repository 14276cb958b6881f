/*
 * Fills optionalOwnerComments from the second load that fetchComments starts and drops every
 * comment whose isOwner is true. It then sets the load status and calls checkPrepared, in the same
 * way as OptionalCommentCallback.
 */
package jp.solveren.android.player;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.a.a.a.a.comment.CommentData;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

class OwnerCommentCallback implements a_2 {
    final VideoPlayer2 owner;

    OwnerCommentCallback(VideoPlayer2 owner) {
        this.owner = owner;
    }

    @Override
    public void a(Future future) {
        owner.futureTracker.track(future);
        // Cancelled: the status stays PENDING and checkPrepared is skipped.
        if (future.isCancelled()) {
            return;
        }

        try {
            owner.optionalOwnerComments = (List<CommentData>) future.get();
            // The logged count is taken before filtering.
            Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "Optional Thread fork=1 comments:" + owner.optionalOwnerComments.size());

            // 投稿者コメントを除外する
            for (Iterator<CommentData> iterator = owner.optionalOwnerComments.iterator(); iterator.hasNext();) {
                // Removing through the iterator keeps the loop valid. The returned list must
                // support remove, because UnsupportedOperationException is not caught here.
                CommentData comment = iterator.next();
                if (comment.isOwner()) {
                    iterator.remove();
                }
            }

            owner.optionalOwnerCommentStatus = LoadStatus.SUCEEDED;
        } catch (InterruptedException e) {
            owner.optionalOwnerCommentStatus = LoadStatus.ERROR;

            if (!future.isCancelled()) {
                Logger.error(VideoPlayer2.STR_VIDEO_PLAYER, e.getMessage(), e);
            }
        } catch (ExecutionException e) {
            Logger.error(VideoPlayer2.STR_VIDEO_PLAYER, e.getMessage(), e);
            owner.optionalOwnerCommentStatus = LoadStatus.ERROR;
        } finally {
            // Any status other than SUCEEDED reports OPTIONAL_OWNER_COMMENT to the listener.
            // Untracking happens on every path past the cancel check.
            if (owner.optionalOwnerCommentStatus != LoadStatus.SUCEEDED && owner.optionalCommentListener != null) {
                owner.optionalCommentListener.onCommentType(CommentSource.OPTIONAL_OWNER_COMMENT);
            }

            owner.futureTracker.untrack(future);
        }

        owner.checkPrepared();
    }
}

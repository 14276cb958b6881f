/*
 * Handles the end of an asynchronous comment fetch for a VideoPlayer2. On success it gives the
 * comment list to the player's comment controller, tells the control listener the new comment-type
 * info and sets videoInfoStatus to SUCEEDED. On an interrupted or failed get it sets ERROR
 * instead. In every case that reaches the try, it untracks the future and then calls
 * checkPrepared, so the player can see whether its loads are done.
 */
package jp.solveren.android.player;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

/**
 * コメントの非同期取得の完了を通知するコールバックです。
 */
class CommentLoadCallback implements a_2 {

    final VideoPlayer2 player;

    CommentLoadCallback(VideoPlayer2 player) {
        this.player = player;
    }

    @Override
    public void a(Future future) {
        player.futureTracker.track(future);
        if (future.isCancelled()) {
            return;
        }
        try {
            List comments = (List) future.get();
            Logger.info(VideoPlayer2.TAG, "Thread fork=1 comments:" + comments.size());
            if (player.commentController != null) {
                player.commentController.setComments(comments);
                if (player.controlEventListener != null) {
                    player.controlEventListener.onVisibilityChanged(player.commentController.getCommentTypeInfo());
                }
            }
            player.videoInfoStatus = LoadStatus.SUCEEDED;
        } catch (InterruptedException e) {
            player.videoInfoStatus = LoadStatus.ERROR;
            if (!future.isCancelled()) {
                Logger.error(VideoPlayer2.TAG, e.getMessage(), e);
            }
        } catch (ExecutionException e) {
            Logger.error(VideoPlayer2.TAG, e.getMessage(), e);
            player.videoInfoStatus = LoadStatus.ERROR;
        } finally {
            // Any outcome other than SUCEEDED, an interrupted get included, reports OWNER_COMMENT
            // to the optional listener.
            if (player.videoInfoStatus != LoadStatus.SUCEEDED && player.optionalCommentListener != null) {
                // 投稿者コメントは取れませんでした。
                player.optionalCommentListener.onCommentType(CommentSource.OWNER_COMMENT);
            }
            player.futureTracker.untrack(future);
        }
        // Runs after finally, so checkPrepared sees the status set above; a cancelled future
        // returns earlier and skips this call.
        player.checkPrepared();
    }
}

/*
 * Receives the result of a comment-thread fetch for a VideoPlayer2. On success it stores the
 * thread as the player's videoContext and queues the list on the serial executor. There
 * CommentThreadApplyRunnable applies it, and CommentThreadFinishRunnable later sets commentStatus
 * to SUCEEDED on the main thread. On failure it sets commentStatus to ERROR and reports
 * USER_COMMENT to the optional listener.
 */
package jp.solveren.android.player;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.a.a.a.a.comment.CommentThread;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.executor.ExecutorProvider;
import org.b.a.a.a_2;

/**
 * 視聴している動画のコメント情報取得完了を通知するコールバックです。
 */
class CommentThreadCallback implements a_2 {

    final VideoPlayer2 player;
    final CommentThread thread;

    CommentThreadCallback(
            VideoPlayer2 player,
            CommentThread thread) {
        this.player = player;
        this.thread = thread;
    }

    private void postComments(List comments) {
        ExecutorProvider.getSerialExecutor().execute(new CommentThreadApplyRunnable(this, comments));
    }

    @Override
    public void a(Future future) {
        player.futureTracker.track(future);
        if (future.isCancelled()) {
            return;
        }
        try {
            List comments = (List) future.get();
            Logger.info(VideoPlayer2.TAG, "Thread ok");
            player.videoContext = thread;
            postComments(comments);
        } catch (InterruptedException e) {
            player.commentStatus = LoadStatus.ERROR;
            if (!future.isCancelled()) {
                Logger.error(VideoPlayer2.TAG, e.getMessage(), e);
            }
        } catch (ExecutionException e) {
            player.commentStatus = LoadStatus.ERROR;
            Logger.error(VideoPlayer2.TAG, e.getMessage(), e);
        } finally {
            // The success path leaves commentStatus untouched here; it becomes SUCEEDED only once
            // the finish runnable runs.
            if (player.commentStatus == LoadStatus.ERROR && player.optionalCommentListener != null) {
                player.optionalCommentListener.onCommentType(CommentSource.USER_COMMENT);
            }
            player.futureTracker.untrack(future);
        }
        // On success this runs before the queued comments are applied, so commentStatus is not yet
        // SUCEEDED from this fetch.
        player.checkPrepared();
    }
}

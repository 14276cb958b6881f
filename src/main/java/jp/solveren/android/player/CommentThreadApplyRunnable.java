/*
 * Applies fetched comments to the controller as the NORMAL fork on whichever executor runs it. It
 * then hands a CommentThreadFinishRunnable to the main-thread executor, so completion is reported
 * there.
 */
package jp.solveren.android.player;

import java.util.List;

import jp.a.a.a.a.comment.ForkType;
import jp.solveren.android.executor.ExecutorProvider;

/**
 * 取得したコメント情報を反映するタスクです。
 */
class CommentThreadApplyRunnable implements Runnable {
    final CommentThreadCallback owner;
    final List comments;

    CommentThreadApplyRunnable(CommentThreadCallback owner,
                               List comments) {
        this.owner = owner;
        this.comments = comments;
    }

    @Override
    public void run() {
        owner.player.commentController.setComments(ForkType.NORMAL, comments);
        ExecutorProvider.getMainThreadExecutor().execute(new CommentThreadFinishRunnable(this));
    }
}

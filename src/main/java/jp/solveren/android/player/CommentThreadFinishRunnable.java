/*
 * Runs on the main-thread executor after comments are applied, marking commentStatus SUCEEDED and
 * rechecking whether the player is prepared.
 */
package jp.solveren.android.player;

/**
 * コメント情報の反映完了を通知するタスクです。
 */
class CommentThreadFinishRunnable implements Runnable {
    final CommentThreadApplyRunnable owner;

    CommentThreadFinishRunnable(CommentThreadApplyRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.player.commentStatus = LoadStatus.SUCEEDED;
        owner.owner.player.checkPrepared();
    }
}

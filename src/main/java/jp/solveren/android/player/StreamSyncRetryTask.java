/*
 * Posted by StreamSyncCallback 5 s after a zero vpos; it calls requestCommentFeed with the same
 * liveId.
 */
package jp.solveren.android.player;

class StreamSyncRetryTask implements Runnable {
    final StreamSyncCallback owner;

    StreamSyncRetryTask(final StreamSyncCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.player.requestCommentFeed(this.owner.liveId);
    }
}

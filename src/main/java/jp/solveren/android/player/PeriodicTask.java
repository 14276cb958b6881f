/*
 * Runnable that, while a comment filter exists, starts fetchAll under the player's lock and
 * reposts itself every 60 s.
 */
package jp.solveren.android.player;

class PeriodicTask implements Runnable {
    final PlayerController2 player;

    PeriodicTask(PlayerController2 player) {
        this.player = player;
    }

    @Override
    public void run() {
        synchronized (this.player) {
            if (this.player.commentFilter == null) {
                // Returning here skips the repost, so the cycle stops until something posts the
                // task again.
                return;
            }
            this.player.commentFilter.fetchAll(new PeriodicTaskCallback(this));
        }
        this.player.handler.postDelayed(this, 60000L);
    }
}

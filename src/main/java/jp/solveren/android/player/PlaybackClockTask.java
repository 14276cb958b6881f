/*
 * Once a second, reads the playback clock and pushes the same position to the event handler,
 * comment queue and thirdQueue, then reposts itself with no stop condition of its own.
 */
package jp.solveren.android.player;

class PlaybackClockTask implements Runnable {
    final PlayerController2 player;

    PlaybackClockTask(PlayerController2 player) {
        this.player = player;
    }

    @Override
    public void run() {
        int vpos = this.player.playbackClock.getPosition();
        this.player.eventHandler.update(vpos);
        this.player.commentQueue.onTimeUpdate(vpos);
        this.player.thirdQueue.setSpeed(vpos);
        this.player.handler.postDelayed(this, 1000L);
    }
}

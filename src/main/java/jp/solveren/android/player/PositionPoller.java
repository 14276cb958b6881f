/*
 * Polls the media player every 50 ms until its position passes zero, then posts a
 * PlayerReleaseTask through the controller's handler. Polling stops once the controller is
 * RELEASED or ERROR.
 */
package jp.solveren.android.player;

class PositionPoller implements Runnable {
    final PlayerController2 player;

    PositionPoller(PlayerController2 player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.playState == PlayerState.RELEASED || player.playState == PlayerState.ERROR) {
            return;
        }

        // Keep polling until the media player reports a position past zero.
        if (player.playerWrapper.getMediaController().getCurrentPosition() > 0) {
            player.seekTask = new PlayerReleaseTask(this);
            player.handler.post(player.seekTask);
        } else {
            player.handler.postDelayed(this, 50L);
        }
    }
}

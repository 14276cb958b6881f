package jp.solveren.android.player;

class PlayerReleaseTask implements Runnable {
    final PositionPoller host;

    PlayerReleaseTask(PositionPoller host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Reaches the wrapper through the host's player once playback has moved past zero.
        this.host.player.playerWrapper.hideShutter();
    }
}

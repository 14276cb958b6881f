package jp.solveren.android.player;

class PlayerReleaseTask implements Runnable {
    final PositionPoller host;

    PlayerReleaseTask(PositionPoller host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Reaches the wrapper through the host's player; release runs on whichever thread runs
        // this task.
        this.host.player.playerWrapper.release();
    }
}

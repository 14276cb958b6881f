/*
 * Resends a live heartbeat through the owning manager with exactly the arguments held by the
 * failed callback.
 */
package jp.solveren.android.player;

class HeartbeatRetryRunnable implements Runnable {

    final HeartbeatCallback owner;

    HeartbeatRetryRunnable(
            HeartbeatCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.sendLiveHeartbeat(owner.url, owner.videoId, owner.info, owner.repeat, owner.listener, owner.context);
    }
}

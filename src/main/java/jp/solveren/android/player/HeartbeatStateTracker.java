/*
 * Tracks whether a live and an HLS heartbeat request are in flight, so HeartbeatManager restarts
 * only after both have finished; the send methods mark a request started and its result handler
 * marks it finished.
 */
package jp.solveren.android.player;

import jp.talrolor.client.lib.common.util.Logger;

class HeartbeatStateTracker {
    final HeartbeatManager owner;

    private boolean hlsRunning;
    private boolean liveRunning;

    HeartbeatStateTracker(HeartbeatManager owner) {
        this.owner = owner;
        hlsRunning  = false;
        liveRunning = false;
    }

    public void markLiveStarted () {
        Logger.info (HeartbeatManager.TAG, "Live heartbeat start");
        liveRunning = true;
    }

    public void markLiveFinished () {
        Logger.info (HeartbeatManager.TAG, "Live heartbeat finish");
        liveRunning = false;
    }

    public void markHlsStarted () {
        Logger.info (HeartbeatManager.TAG, "HLS heartbeat start");
        hlsRunning = true;

    }
    public void markHlsFinished () {
        Logger.info (HeartbeatManager.TAG, "HLS heartbeat finish");
        hlsRunning = false;
    }

    /**
     * For example, after the live handler finishes while an HLS request is still pending this
     * returns false, and the HLS handler calls it again when that request ends.
     */
    public boolean canRestart () {
        if (!hlsRunning && !liveRunning) {
            Logger.info(HeartbeatManager.TAG, "Possible to restart");
            return true;
        }
        Logger.info(HeartbeatManager.TAG, "Need waiting");
        return false;
    }

}

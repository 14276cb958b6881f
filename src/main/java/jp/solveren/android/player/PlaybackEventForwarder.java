/*
 * Relays buffer events from the player host to the owner's playbackListener when one is set, and
 * pauses or restarts the watch-time recorder around buffering.
 */
package jp.solveren.android.player;

class PlaybackEventForwarder implements PlaybackEventListener {
    final VideoPlayer2 owner;

    PlaybackEventForwarder(VideoPlayer2 owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferFull() {
        if (owner.playbackListener != null) {
            owner.playbackListener.onBufferFull();
        }
    }

    @Override
    public void onBufferProgress(int byteCount) {
        if (owner.playbackListener != null) {
            owner.playbackListener.onBufferProgress(byteCount);
        }
    }

    @Override
    public void onBufferDrained() {
        if (owner.playbackListener != null) {
            owner.playbackListener.onBufferDrained();
        }
    }

    @Override
    public void onBufferingStart() {
        // The timer is paused even without a listener, so buffering stalls are not counted as
        // watch time; onBufferingEnd restarts it.
        owner.sessionTimer.pause();
        if (owner.playbackListener != null) {
            owner.playbackListener.onBufferingStart();
        }
    }

    @Override
    public void onBufferingEnd() {
        owner.sessionTimer.start();
        if (owner.playbackListener != null) {
            owner.playbackListener.onBufferingEnd();
        }
    }
}

/*
 * Called by the periodic updater. While the content player is not playing, it copies the host's
 * reported position into VastPlayer and the loader whenever that position differs from the content
 * player's own.
 */
package jp.solveren.android.advertisement.loader;

class PlayerPositionSync implements UpdateListener {

    final VastPlayer player;

    PlayerPositionSync(VastPlayer player) {
        this.player = player;
    }

    @Override
    public void onUpdate() {
        if (!player.contentPlayer.isPlaying()) {
            // Sync the playback position only when it changed
            final int PlaybackPositionMillis = player.listener.getPlaybackPosition();
            final int progress2 = player.contentPlayer.getPosition();
            if (progress2 != PlaybackPositionMillis) {
                player.playbackPositionMillis = PlaybackPositionMillis;

                if (player.maxPositionMillis < player.playbackPositionMillis) {
                    // maxPositionMillis only grows: with 5000 stored, a new position of 3000
                    // leaves it at 5000.
                    player.maxPositionMillis = player.playbackPositionMillis;
                }
                player.adController.setPlaybackPosition(PlaybackPositionMillis);
            }
        }
    }
}

/*
 * Passes each reported ad video size to the player's view as its preferred size; playerView must
 * be set before any size is reported.
 */
package jp.solveren.android.advertisement.loader;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    final VastPlayer player;

    VideoSizeListener(VastPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        player.playerView.setPreferredSize(width, height);
    }
}

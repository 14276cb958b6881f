/*
 * Connects the level seek controller to the fragment: position updates refresh the panel clock,
 * level changes show the seek toast, and the final requested time becomes the playback position
 * through setVideoMode.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.talrolor.client.lib.common.util.Logger;

class PlayerLevelListener implements LevelListener {
    final VideoPlayerFragment player;

    PlayerLevelListener(VideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onPositionChanged(int position) {
        player.videoPanel.updateCurrentTime(position);
    }

    @Override
    public void onSeekLevelChanged(SeekLevel level, boolean isReverse) {
        Logger.info(VideoPlayerFragment.TAG, "onSeekLevelChanged" + level);
        player.showSeekLevel(level, isReverse);
    }

    @Override
    public void onSeekRequested(int timeMs) {
        player.setVideoMode(timeMs);
    }
}

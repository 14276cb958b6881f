/*
 * Adapts PlayerView2 to Android's MediaController.MediaPlayerControl. Position, duration, playing
 * state, pause and seek are forwarded to the view's VideoPlayer, while the capability queries and
 * buffer and session values return constants.
 */
package jp.solveren.android.player;

import android.widget.MediaController;

class MediaControlAdapter implements MediaController.MediaPlayerControl {
    final PlayerView2 view;

    MediaControlAdapter(PlayerView2 playerView) {
        view = playerView;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // A constant 0 here and in getBufferPercentage means no audio session id or buffer
        // progress is reported.
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return view.controller.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return view.controller.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return view.controller.isPlaying();
    }

    @Override
    public void pause() {
        view.controller.pause();
    }

    @Override
    public void seekTo(int i) {
        view.controller.seekTo(i);
    }

    @Override
    public void start() {
        // MediaController's start maps onto the player's play method.
        view.controller.play();
    }
}

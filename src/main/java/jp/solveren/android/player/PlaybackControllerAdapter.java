/*
 * Exposes a PlaybackDelegate as a PlayerStateProvider for VideoPlayerController's state machine:
 * isPlaying answers with delegate.isSeeking and getPosition with delegate.getSeekPosition.
 */
package jp.solveren.android.player;

class PlaybackControllerAdapter implements PlayerStateProvider {

    final VideoPlayerController controller;
    final PlaybackDelegate delegate;

    PlaybackControllerAdapter(
            VideoPlayerController controller,
            PlaybackDelegate delegate) {
        this.controller = controller;
        this.delegate = delegate;
    }

    @Override
    public boolean isPlaying() {
        return delegate.isSeeking();
    }

    @Override
    public int getPosition() {
        return delegate.getSeekPosition();
    }
}

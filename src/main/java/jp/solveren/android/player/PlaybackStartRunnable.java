/*
 * Posted by startPlayback: resets the engine's player state and then undoes the mute that
 * SetSourceRunnable applies.
 */
package jp.solveren.android.player;

class PlaybackStartRunnable implements Runnable {
    final PlayerView2 view;

    PlaybackStartRunnable(PlayerView2 playerView) {
        view = playerView;
    }

    @Override
    public void run() {
        view.engine.onPlayerReset();
        view.controller.unmute2();
    }
}

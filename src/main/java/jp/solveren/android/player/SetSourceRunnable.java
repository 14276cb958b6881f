/*
 * Runs on the view's handler after setDisplayMode: it applies the display mode to the engine's
 * curtain and then mutes the player. PlaybackStartRunnable is what calls unmute2 again.
 */
package jp.solveren.android.player;

import jp.a.a.a.a.chat.DisplayMode;

class SetSourceRunnable implements Runnable {
    final PlayerView2 view;
    final DisplayMode source;

    SetSourceRunnable(PlayerView2 playerView, DisplayMode displayMode) {
        view = playerView;
        source = displayMode;
    }

    @Override
    public void run() {
        view.engine.setCurtain(source);
        view.controller.mute2();
    }
}

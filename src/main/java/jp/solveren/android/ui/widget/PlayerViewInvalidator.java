/*
 * Runnable that asks for a redraw of the owning PlayerView's voteView by invalidating it each time
 * it runs.
 */
package jp.solveren.android.ui.widget;

class PlayerViewInvalidator implements Runnable {
    final PlayerView playerView;

    PlayerViewInvalidator(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        playerView.voteView.invalidate();
    }
}

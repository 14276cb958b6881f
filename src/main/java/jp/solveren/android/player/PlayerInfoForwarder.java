/*
 * Forwards video size changes to playerEventListener as onPlayerSizeChanged; with no listener set,
 * the change is dropped.
 */
package jp.solveren.android.player;

class PlayerInfoForwarder implements VideoResizeListener {
    final PlayerController2 player;

    PlayerInfoForwarder(PlayerController2 player) {
        this.player = player;
    }

    @Override
    public void onResize(int width, int height) {
        if (this.player.playerEventListener != null) {
            this.player.playerEventListener.onPlayerSizeChanged(width, height);
        }
    }
}

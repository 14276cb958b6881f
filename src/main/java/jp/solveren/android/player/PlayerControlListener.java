/*
 * Ties the player's transport signals to the screen: the start signal keeps the screen on and the
 * stop signal releases it.
 */
package jp.solveren.android.player;

/**
 * プレーヤーの再生シグナルをリスン。
 */
class PlayerControlListener implements TransportListener {
    final PlayerView2 view;

    PlayerControlListener(PlayerView2 playerView) {
        view = playerView;
    }

    @Override
    public void onStart() {
        view.engine.keepScreenOn();
    }

    @Override
    public void onStop() {
        view.engine.releaseKeepScreenOn();
    }
}

/*
 * Reads the current playback position from the provider on the view's handler and passes it to the
 * engine for comment timing. It runs once per post; ProgressListener posts it again after draws.
 */
package jp.solveren.android.player;

/**
 * コメント描画時の再生位置チェック用の handler Runnable。
 */
class SeekRunnable implements Runnable {
    final PlayerView2 view;

    /**
     * フレームごとに再生位置を提供する provider。
     */
    final PositionProvider positionProvider;

    SeekRunnable(PlayerView2 playerView, PositionProvider provider) {
        view = playerView;
        positionProvider = provider;
    }

    @Override
    public void run() {
        // An IllegalStateException from the provider or engine is swallowed, so this run just ends
        // without a position update.
        try {
            int pos = positionProvider.getPosition();
            // The view is checked at run time, not only when setPositionTracker posted this
            // runnable.
            if (view.engine.hasView()) {
                view.engine.onCommentPosition(pos);
            }
        } catch (IllegalStateException e) {
            // ignored
        }
    }
}

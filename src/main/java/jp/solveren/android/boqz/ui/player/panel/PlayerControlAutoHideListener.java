package jp.solveren.android.boqz.ui.player.panel;

import jp.solveren.android.boqz.ui.cursor.TickListener;

/**
 * プレイヤーコントローラの、タイマー経過時のハンドラ。
 */
class PlayerControlAutoHideListener implements TickListener {

    final AbstractPlayerControlPanelView view;

    PlayerControlAutoHideListener(AbstractPlayerControlPanelView view) {
        this.view = view;
    }

    @Override
    public void onTick() {
        // Hides the controls, then stops the timer until the panel is shown again.
        view.hidePanel();
        view.autoHideTimer.stop();
    }
}

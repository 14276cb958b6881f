/*
 * Handles returning from the allegation screen by playing the back sound and moving focus back to
 * the allegation button.
 */
package jp.solveren.android.boqz.ui.player.panel;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.player.panel.allegation.AllegationViewListener;

/**
 * 通報画面から戻る時の処理。
 */
class BackPressListener implements AllegationViewListener {

    final AbstractInfoControlPanelView view;

    BackPressListener(AbstractInfoControlPanelView view) {
        this.view = view;
    }

    @Override
    public void onBack() {
        // The sound is played before focus moves, so there is feedback even if the focus request
        // does nothing.
        SoundManager.getInstance().play(SoundEffect.SE_BACK);
        view.allegationButton.requestFocus();
    }

}

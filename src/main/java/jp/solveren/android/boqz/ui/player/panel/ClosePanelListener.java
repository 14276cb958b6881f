package jp.solveren.android.boqz.ui.player.panel;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.base.ImeCloseListener;

/**
 * コメント入力が閉じた時のリスナー。
 */
class ClosePanelListener implements ImeCloseListener {

    final AbstractCommentPanelView view;

    ClosePanelListener(AbstractCommentPanelView view) {
        this.view = view;
    }

    /**
     * When the soft keyboard closes, plays the close sound and closes the panel as BACK does.
     */
    @Override
    public void onImeClose() {
        SoundManager.getInstance().play(SoundEffect.SE_CLOSE);
        view.handleBack();
    }
}

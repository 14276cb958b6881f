/*
 * When comment input is confirmed from the keyboard, plays the OK sound and moves focus to the
 * post button, so the next press submits.
 */
package jp.solveren.android.boqz.ui.player.panel;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.base.ImeDoneListener;

/**
 * コメント入力が確定された時に呼び出されるリスナー。
 */
class ConfirmListener implements ImeDoneListener {

    final AbstractCommentPanelView view;

    ConfirmListener(AbstractCommentPanelView view) {
        this.view = view;
    }

    @Override
    public void onImeDone() {
        SoundManager.getInstance().play(SoundEffect.SE_OK);
        view.postButton.requestFocus();
    }

}

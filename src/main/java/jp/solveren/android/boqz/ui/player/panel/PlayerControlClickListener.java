/*
 * Button click handler that plays the OK sound and then triggers the listener's second action.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

/**
 * プレイヤーコントロールのボタンがクリックされた時のリスナー。
 */
class PlayerControlClickListener implements View.OnClickListener {

    final AbstractPlayerControlPanelView view;

    PlayerControlClickListener(AbstractPlayerControlPanelView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        // With no listener, the click makes no sound and does nothing.
        if (view.listener != null) {
            SoundManager.getInstance().play(SoundEffect.SE_OK);
            view.listener.onSecondAction();
        }
    }

}

/*
 * Click handler that plays the OK sound and then opens the allegation screen from the info control
 * panel.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

/**
 * 通報画面を開くボタンのクリックリスナー。
 */
class InfoDetailButtonClickListener implements View.OnClickListener {

    final AbstractInfoControlPanelView view;

    InfoDetailButtonClickListener(AbstractInfoControlPanelView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clickedView) {
        SoundManager.getInstance().play(SoundEffect.SE_OK);
        view.openAllegation();
    }
}

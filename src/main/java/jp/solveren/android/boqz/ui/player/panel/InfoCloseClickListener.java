/*
 * Click handler that plays the OK sound and then switches the info control panel to its detail
 * view by calling showDetail.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

/**
 * 詳細表示を行うボタンのクリックリスナー。
 */
class InfoCloseClickListener implements View.OnClickListener {

    final AbstractInfoControlPanelView view;

    InfoCloseClickListener(AbstractInfoControlPanelView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance().play(SoundEffect.SE_OK);
        this.view.showDetail();
    }
}

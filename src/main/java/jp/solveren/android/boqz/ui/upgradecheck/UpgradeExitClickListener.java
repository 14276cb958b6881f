/*
 * Handles clicks on the upgrade screen's button by playing the OK sound effect, then calling
 * notifyConfirmed so that the view's listener runs the upgrade step.
 */
package jp.solveren.android.boqz.ui.upgradecheck;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class UpgradeExitClickListener implements View.OnClickListener  {
    final UpgradeCheckView view;

    UpgradeExitClickListener(UpgradeCheckView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().play(SoundEffect.SE_OK);
        view.notifyConfirmed();
    }
}

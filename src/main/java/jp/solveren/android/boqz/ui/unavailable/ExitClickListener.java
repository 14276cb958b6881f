/*
 * Handles the exit button on the unavailable screen. It plays the OK sound effect, then asks the
 * view to notify its listener of an exit request.
 */
package jp.solveren.android.boqz.ui.unavailable;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class ExitClickListener implements View.OnClickListener  {
    final UnavailableView view;

    ExitClickListener(UnavailableView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().play(SoundEffect.SE_OK);
        view.notifyExit();
    }
}

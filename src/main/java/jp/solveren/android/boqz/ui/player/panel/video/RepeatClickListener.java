/*
 * Plays a confirmation sound and asks the panel's listener to toggle repeat; with the presenter as
 * listener, the button then shows the returned state. Without a listener it does nothing.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class RepeatClickListener implements View.OnClickListener {
    final VideoPlayerControlPanelView panel;

    RepeatClickListener(VideoPlayerControlPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.listener != null) {
            SoundManager.getInstance().play(SoundEffect.SE_OK);
            panel.listener.onRepeatToggle();
        }
    }
}

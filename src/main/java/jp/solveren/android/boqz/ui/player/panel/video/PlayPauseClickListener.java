/*
 * Toggles playback from the play/pause button, using the panel's playing flag to choose between
 * pause and resume; both calls are marked as user actions. Nothing happens, not even the sound,
 * while operation is disabled or no listener is attached.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class PlayPauseClickListener implements View.OnClickListener {
    final VideoPlayerControlPanelView panel;

    PlayPauseClickListener(VideoPlayerControlPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.operationEnabled) {
            if (panel.listener != null) {
                SoundManager.getInstance().play(SoundEffect.SE_OK);
                if (panel.playing) {
                    panel.listener.onPause(true);
                } else {
                    panel.listener.onResume(true);
                }
            }
        }
    }
}

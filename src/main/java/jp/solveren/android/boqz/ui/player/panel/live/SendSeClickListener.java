/*
 * Click handler that, when the panel has a player control listener, plays the confirmation sound
 * and asks that listener to refresh; with no listener, the click is silently ignored.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class SendSeClickListener implements View.OnClickListener {
	final LivePlayerControlPanelView panelView;

	SendSeClickListener(LivePlayerControlPanelView panelView) {
		this.panelView = panelView;
	}

	@Override
	public void onClick(View view) {
		if (panelView.playerControlListener != null) {
			SoundManager soundManager = SoundManager.getInstance();
			soundManager.play(SoundEffect.SE_OK);

			panelView.playerControlListener.refresh();
		}
	}
}

/*
 * Click handler that plays the confirmation sound, disables the panel's register button and shows
 * the register message.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class ReloadClickListener implements View.OnClickListener {
	final LivePlayerControlPanelView panelView;

	ReloadClickListener(LivePlayerControlPanelView panelView) {
		this.panelView = panelView;
	}

	@Override
	public void onClick(View view) {
		SoundManager soundManager = SoundManager.getInstance();
		soundManager.play(SoundEffect.SE_OK);

		// The button is disabled before the message is shown, so further clicks on it are ignored.
		panelView.registerButton.setEnabled(false);
		panelView.showRegisterMessage();
	}
}

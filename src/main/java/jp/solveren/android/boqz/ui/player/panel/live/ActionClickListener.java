/*
 * Click handler for a control on the live player panel: it plays the confirmation sound, then asks
 * the owning panel view to show its provider information message.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class ActionClickListener implements View.OnClickListener {
	final LivePlayerControlPanelView panelView;

	ActionClickListener(LivePlayerControlPanelView panelView) {
		this.panelView = panelView;
	}

	@Override
	public void onClick(View view) {
		SoundManager soundManager = SoundManager.getInstance();
		soundManager.play(SoundEffect.SE_OK);
		
		panelView.showProviderInfoMessage();
	}
}

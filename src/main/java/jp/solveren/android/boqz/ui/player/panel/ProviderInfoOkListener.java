package jp.solveren.android.boqz.ui.player.panel;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class ProviderInfoOkListener implements View.OnClickListener {

	final AbstractProviderInfoPanelView panel;

	ProviderInfoOkListener(AbstractProviderInfoPanelView panel) {
		this.panel = panel;
	}

	/**
	 * The sound plays first. Then the join is requested and joinText is disabled against further
	 * presses.
	 */
	@Override
	public void onClick(View v) {
        SoundManager.getInstance().play(SoundEffect.SE_OK);
		panel.requestJoin();
        panel.joinText.setEnabled(false);
	}
}

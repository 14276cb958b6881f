/*
 * Keeps a reference to its panel, and its click handler takes no action.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.view.View;

class PlayerPanelClickListener implements View.OnClickListener {

	final AbstractPlayerPanelView panel;

	PlayerPanelClickListener(AbstractPlayerPanelView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
	}
}

/*
 * Timer tick handler for the live playlist: it stops the timer, then refreshes the playlist if the
 * panel is not visible, or rearms the timer with 60000 if the panel is visible.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.view.View;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.cursor.TickListener;

class PlayListUpdateListener implements TickListener {
	final LivePlayListControlPanelView panelView;

	PlayListUpdateListener(LivePlayListControlPanelView panelView) {
		this.panelView = panelView;
	}

	@Override
	public void onTick() {
		panelView.timer.stop();

		int playListVisibility = panelView.getVisibility();
		if (playListVisibility != View.VISIBLE) {
			panelView.refreshPlayList();
			Logger.info(LivePlayListControlPanelView.TAG, "update playlist.");
		}
		else {
			// still shown: try again later
			panelView.setTimer(60000);
		}
	}
}

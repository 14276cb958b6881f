package jp.solveren.android.boqz.ui.player.panel.live;

import java.util.concurrent.Future;

import org.b.a.a.a_2;

class PlayListRefreshCallback implements a_2 {
	final LivePlayListControlPanelView panelView;

	PlayListRefreshCallback(LivePlayListControlPanelView panelView) {
		this.panelView = panelView;
	}

	@Override
	public void a(Future future) {
		// The future's result is ignored; the list is redrawn from currentPlayList.
		LivePlayListControlPanelView.updatePlayList(panelView, panelView.currentPlayList);
	}
}

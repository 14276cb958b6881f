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
		// The reserved list is done; its future stays in futures, and the remaining requests start.
		LivePlayListControlPanelView.requestFetches(panelView, panelView.apiRequests);
	}
}

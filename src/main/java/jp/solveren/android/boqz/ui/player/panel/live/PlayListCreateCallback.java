/*
 * Completion callback for the playlist fetches. Under the shared lock, it returns early until
 * every future in the panel's list is done. It then restores the view, builds the playlist and
 * notifies it, falling back to the panel's existing item when building returns null.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.playlist.PlayList;
import org.b.a.a.a_2;

class PlayListCreateCallback implements a_2 {
	final LivePlayListControlPanelView panelView;

	PlayListCreateCallback(LivePlayListControlPanelView panelView) {
		this.panelView = panelView;
	}
	
	@Override
	public void a(Future future) {
		synchronized (LivePlayListControlPanelView.LOCK) {
			if (!panelView.playListLoaded) {
				// wait until every request has finished
				for (Future f : panelView.futures) {
					if (!f.isDone()) {
						return;
					}
				}

				panelView.restoreView();

				PlayList createdList = panelView.createPlayList();
				if (createdList != null) {
					Logger.info(LivePlayListControlPanelView.TAG, "playlist is created");
					panelView.notifyPlayListItem(createdList);
				}
				else {
					Logger.info(LivePlayListControlPanelView.TAG, "failed to create playlist.");
					panelView.notifyPlayListItem(panelView.playListItem);
				}

				// The flag makes this work run once; later completions see it set and do nothing.
				panelView.playListLoaded = true;
			}
		}
	}
}

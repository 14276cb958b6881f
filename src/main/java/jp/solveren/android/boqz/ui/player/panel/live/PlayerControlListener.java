/*
 * Panel action callbacks, plus a refresh request, for the live player.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import jp.solveren.android.boqz.ui.player.panel.PanelActionListener;

public interface PlayerControlListener extends PanelActionListener {
	void refresh();
}

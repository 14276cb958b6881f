/*
 * View-side contract for the live player controls: it covers time display, reset and listener
 * registration, on top of the comment panel operations.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import jp.solveren.android.boqz.ui.player.panel.CommentPanelListener;

public interface LivePlayerControl extends CommentPanelListener {
	void setDuration(int current, int duration);

	void resetControls();

	void setCurrentTime(int time);

	void setListener(LivePlayerPanelListener playerPanelListener);
}

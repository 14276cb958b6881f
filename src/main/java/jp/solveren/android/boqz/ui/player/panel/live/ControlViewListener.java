/*
 * Cursor listener for the live control panel: each cursor move refreshes the panel's description
 * for the newly focused view, and no move is ever cancelled.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.view.View;

import jp.solveren.android.boqz.ui.cursor.CursorListener;

class ControlViewListener implements CursorListener {
	final LivePlayerControlPanelView panelView;

	ControlViewListener(LivePlayerControlPanelView panelView) {
		this.panelView = panelView;
	}

	@Override
	public void onCursorMoved(View view) {
		panelView.updateDescription(view);
	}

	@Override
	public boolean isMoveCanceled(View view) {
		return false;
	}
}

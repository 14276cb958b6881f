/*
 * Receives visibility changes as a boolean, plus a separate close notification.
 */
package jp.solveren.android.boqz.ui.player.panel;

public interface PanelStateListener {

	void onVisibilityChanged(boolean visible);
    void onPanelClosed();
}

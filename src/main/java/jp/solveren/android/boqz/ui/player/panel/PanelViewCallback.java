package jp.solveren.android.boqz.ui.player.panel;

import jp.solveren.android.boqz.ui.player.PlayerEventListener;

/**
 * パネルごとに付与されたコールバック。
 */
public interface PanelViewCallback extends PlayerEventListener {
}

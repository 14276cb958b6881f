/*
 * Common base for player panels, holding the screen action listener and the comment panel callback
 * for subclasses.
 */
package jp.solveren.android.boqz.ui.player.panel;

import jp.solveren.android.boqz.ui.player.PlayerActionListener;

/**
 * プレイヤーとして動作するパネルの共通的な処理。
 */
public abstract class AbstractPlayerPanel implements PanelViewCallback {

    protected PlayerActionListener playerScreen;
    // パネルからのコールバック
    protected CommentPanelListener commentPanelListener;

}

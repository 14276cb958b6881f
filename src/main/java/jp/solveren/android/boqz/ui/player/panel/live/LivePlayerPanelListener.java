/*
 * Single listener type that combines easy-comment callbacks with player control callbacks.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import jp.solveren.android.boqz.ui.player.panel.EasyCommentPanelListener;

public interface LivePlayerPanelListener extends EasyCommentPanelListener, PlayerControlListener {
}

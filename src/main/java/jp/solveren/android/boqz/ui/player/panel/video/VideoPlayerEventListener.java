/*
 * Joins easy comment panel callbacks and video player callbacks into one type, which the presenter
 * implements.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import jp.solveren.android.boqz.ui.player.panel.EasyCommentPanelListener;

public interface VideoPlayerEventListener extends EasyCommentPanelListener, VideoPlayerListener {

}

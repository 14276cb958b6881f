/*
 * Operations the presenter calls on the video control panel, in addition to the comment panel
 * operations this interface inherits.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import jp.solveren.android.boqz.ui.player.panel.CommentPanelListener;

public interface VideoPlayerControlView extends CommentPanelListener {

    public void showPauseButton();
  
    public void onPlaybackEnded();

    public void showPlayerPanel();

    public void setCurrentTime(int progress);

    public void setListener(VideoPlayerEventListener listener);

    public void setOperationEnabled(boolean operatable);

    public void setRepeatButtonState(boolean repeat);

}

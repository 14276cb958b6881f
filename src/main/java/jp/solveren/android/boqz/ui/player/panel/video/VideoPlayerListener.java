/*
 * Actions the control panel reports to its owner: seeking, adding to mylist with a result
 * callback, play and pause, ending a seek and toggling repeat.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import jp.a.a.a.login.ResultCallback;
import jp.solveren.android.boqz.ui.player.panel.PanelActionListener;

public interface VideoPlayerListener extends PanelActionListener {

    public void onSeekStart(boolean forward);

    public void setMylistCallback(ResultCallback callback);

    public void onResume(boolean sound);

    public void onPause(boolean push);

    public void onNext();

    public void onRepeatToggle();

}

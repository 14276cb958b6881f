package jp.solveren.android.boqz.ui.player.video;

import jp.a.a.a.login.ResultCallback;
import jp.solveren.android.boqz.ui.player.PlayerActionListener;

/**
 * Extends PlayerActionListener with mylist, pause and resume, level seek, repeat and reload
 * controls.
 */
public interface VideoPlayerControl extends PlayerActionListener {
    void stopSeek();
    void addToMylist(ResultCallback callback);
    void pause(boolean animation);
    void resume(boolean animation);
    void startSeek(boolean forward);
    void resetItems();
    boolean toggleRepeat();
}

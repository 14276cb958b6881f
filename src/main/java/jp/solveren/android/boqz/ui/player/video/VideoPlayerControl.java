package jp.solveren.android.boqz.ui.player.video;

import jp.a.a.a.login.ResultCallback;
import jp.solveren.android.boqz.ui.player.PlayerActionListener;

/**
 * Extends PlayerActionListener with login, source, seek, visibility and comment-lock controls.
 */
public interface VideoPlayerControl extends PlayerActionListener {
    void showLoginForm();
    void addToMylist(ResultCallback callback);
    void setSeekEnabled(boolean isEnabled);
    void setControlsVisible(boolean isVisible);
    void setCommentLocked(boolean isLocked);
    void onConfirm();
    boolean startInactivityTimer();
}

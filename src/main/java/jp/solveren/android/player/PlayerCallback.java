/*
 * Player lifecycle callbacks; onPlayerError returns a boolean to its caller, unlike the other,
 * void members.
 */
package jp.solveren.android.player;

import jp.a.a.a.login.SessionInfo;

public interface PlayerCallback {
    void onPlayerStart();

    void onPlayerMessage(String message);

    /**
     * @param info エラー内容
     */
    boolean onPlayerError(MediaErrorInfo info);

    void onPlayerSizeChanged(int width, int height);

    void onPlayerInfo(SessionInfo streamInfo);

    void onPlayerStop();

    void onPlayerComplete();
}

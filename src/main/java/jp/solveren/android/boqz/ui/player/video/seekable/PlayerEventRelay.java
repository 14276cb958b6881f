/*
 * Internal PlayerCallback that SeekMediaPlayer installs on its superclass. It forwards each player
 * event to the listener last set through SeekMediaPlayer.setCallback, and drops the event when
 * none is set. Completion also clears the owner's seeking flag, which is what lets isPlaying
 * report the real state again after a seek.
 */
package jp.solveren.android.boqz.ui.player.video.seekable;

import jp.a.a.a.login.SessionInfo;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.player.MediaErrorInfo;
import jp.solveren.android.player.PlayerCallback;

class PlayerEventRelay implements PlayerCallback {

    final SeekMediaPlayer owner;

    PlayerEventRelay(SeekMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayerStart() {
        if (owner.eventListener2 != null) {
            owner.eventListener2.onPlayerStart();
        }
    }

    @Override
    public void onPlayerSizeChanged(int width, int height) {
        if (owner.eventListener2 != null) {
            owner.eventListener2.onPlayerSizeChanged(width, height);
        }
    }

    @Override
    public void onPlayerMessage(String message) {
        if (owner.eventListener2 != null) {
            owner.eventListener2.onPlayerMessage(message);
        }
    }

    @Override
    public void onPlayerInfo(SessionInfo sessionInfo) {
        if (owner.eventListener2 != null) {
            owner.eventListener2.onPlayerInfo(sessionInfo);
        }
    }

    @Override
    public boolean onPlayerError(MediaErrorInfo errorInfo) {
        if (owner.eventListener2 != null) {
            return owner.eventListener2.onPlayerError(errorInfo);
        }
        // With no listener, the error is reported as not handled.
        return false;
    }

    @Override
    public void onPlayerStop() {
        if (owner.eventListener2 != null) {
            owner.eventListener2.onPlayerStop();
        }
    }

    @Override
    public void onPlayerComplete() {
        Logger.info(SeekMediaPlayer.TAG, "onSeekComplete");
        if (owner.eventListener2 != null) {
            owner.eventListener2.onPlayerComplete();
        }
        // stopHttpProxy resets the seeking flag in SeekMediaPlayer. It runs after the listener
        // call, and runs even when no listener is set.
        owner.stopHttpProxy();
    }
}

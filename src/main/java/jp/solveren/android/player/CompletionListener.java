/*
 * Reacts to playback completion by trying restartMediaPlayer(), and reports onPlayerStart only
 * when that returns false.
 */
package jp.solveren.android.player;

import android.media.MediaPlayer;

import jp.talrolor.client.lib.common.util.Logger;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayerController2 player;

    CompletionListener(PlayerController2 player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // PlayerErrorListener sets ERROR and returns false, which makes MediaPlayer call
        // onCompletion next; this return keeps that error from being handled twice.
        if (this.player.playState == PlayerState.ERROR) {
            return;
        }
        Logger.info(PlayerController2.TAG, "MediaPlayer onCompletion() called");
        if (!this.player.restartMediaPlayer() && this.player.playerEventListener != null) {
            this.player.playerEventListener.onPlayerStart();
        }
    }
}

/*
 * Logs each finished seek and reports it to playerEventListener as onPlayerComplete; nothing else
 * in the player changes here.
 */
package jp.solveren.android.player;

import android.media.MediaPlayer;

import jp.talrolor.client.lib.common.util.Logger;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final PlayerController2 player;

    SeekCompleteListener(PlayerController2 player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        Logger.info(PlayerController2.TAG, "onSeekComplete");
        if (this.player.playerEventListener != null) {
            this.player.playerEventListener.onPlayerComplete();
        }
    }
}

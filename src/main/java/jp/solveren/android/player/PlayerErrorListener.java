/*
 * On a MediaPlayer error, tries restartMediaPlayer(), reports MediaErrorInfo(what, extra) only if
 * that returns false, and then marks the player ERROR whatever the restart returned.
 */
package jp.solveren.android.player;

import android.media.MediaPlayer;

import jp.talrolor.client.lib.common.util.Logger;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final PlayerController2 player;

    PlayerErrorListener(PlayerController2 player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.info(PlayerController2.TAG, "MediaPlayer onError() called");
        if (!this.player.restartMediaPlayer() && this.player.playerEventListener != null) {
            this.player.playerEventListener.onPlayerError(new MediaErrorInfo(what, extra));
        }
        this.player.playState = PlayerState.ERROR;
        // Returning false makes MediaPlayer also call onCompletion, which CompletionListener
        // ignores because of the ERROR state set above.
        return false;
    }
}

/*
 * On a MediaPlayer error, marks the player ERROR and passes the codes to eventListener, returning
 * its answer, or releases the player if no listener is set.
 */
package jp.solveren.android.player;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayer2 owner;

    ErrorListener(VideoPlayer2 owner) {
        this.owner = owner;
    }
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int code, int extra) {
        owner.playerState = PlayerState.ERROR;
        boolean stopService = false;
        if (owner.eventListener != null) {
            stopService = owner.eventListener.onPlayerError(new MediaErrorInfo(code, extra));
        } else {
            owner.releasePlayer();
        }

        // Returning false lets MediaPlayer go on to call CompletionListener2.
        return stopService;
    }
}

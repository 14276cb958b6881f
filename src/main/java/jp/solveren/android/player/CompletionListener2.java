/*
 * On playback completion, finishes the watch-time recorder and the playback controller, telling
 * both whether ErrorListener had put the player in ERROR.
 */
package jp.solveren.android.player;

import android.media.MediaPlayer;

class CompletionListener2 implements MediaPlayer.OnCompletionListener {
    final VideoPlayer2 owner;

    CompletionListener2(VideoPlayer2 owner) {
        this.owner = owner;
    }
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        boolean isError = owner.playerState == PlayerState.ERROR;
        owner.sessionTimer.finish(isError);
        owner.playbackController.complete(isError);
    }
}

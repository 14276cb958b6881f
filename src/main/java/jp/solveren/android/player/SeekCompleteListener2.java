/*
 * Runs when MediaPlayer finishes a seek: clears the pending-seek flag, records the landing
 * position, resets the position tracker and notifies eventListener.
 */
package jp.solveren.android.player;

import android.media.MediaPlayer;

import jp.talrolor.client.lib.common.util.Logger;

class SeekCompleteListener2 implements MediaPlayer.OnSeekCompleteListener {
    final VideoPlayer2 owner;

    SeekCompleteListener2(VideoPlayer2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {

        final String STR_METHOD = "onSeekComplete";
        Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, STR_METHOD);

        owner.seekState.completed = false;
        // getSeekPosition returns this value until the next seek completes.
        owner.seekState.count = mediaPlayer.getCurrentPosition();
        owner.playbackCallback.reset();

        if (owner.eventListener != null) {
            owner.eventListener.onPlayerComplete();
        }
    }
}

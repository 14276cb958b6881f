/*
 * Marks the player PREPARED when MediaPlayer finishes preparing, hands the owner's position
 * tracker to the host, and records playerStatus as SUCEEDED.
 */
package jp.solveren.android.player;

import android.media.MediaPlayer;

import jp.talrolor.client.lib.common.util.Logger;

class PreparedListener2 implements MediaPlayer.OnPreparedListener {
    final VideoPlayer2 owner;
    final PlayerHost player;
    PreparedListener2(VideoPlayer2 owner, PlayerHost player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Logger.info(VideoPlayer2.STR_VIDEO_PLAYER, "onPrepared");
        owner.playerState = PlayerState.PREPARED;
        player.setPositionTracker(owner.playbackCallback);
        if (owner.commentController != null) {
            owner.commentController.getSettings().scrollTo(owner.getDuration());
        }
        // Set before checkPrepared so its second gate can see the player as finished.
        owner.playerStatus = LoadStatus.SUCEEDED;
        owner.checkPrepared();
    }
}

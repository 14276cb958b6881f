/*
 * When MediaPlayer finishes preparing, marks the player PREPARED, gives the timeline the playback
 * clock, sets the prepared flag and clears restartCount to 0. It then calls verifyPrepared(),
 * which runs after all of those updates.
 */
package jp.solveren.android.player;

import android.media.MediaPlayer;

import jp.talrolor.client.lib.common.util.Logger;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayerController2 player;
    final PlayerHost timeline;

    PreparedListener(final PlayerController2 player, final PlayerHost timeline) {
        this.player = player;
        this.timeline = timeline;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        Logger.info(PlayerController2.TAG, "onPrepared");
        this.player.playState = PlayerState.PREPARED;
        this.timeline.setPositionTracker(this.player.playbackClock);
        this.player.mediaPlayerPrepared = true;
        this.player.restartCount = 0;
        this.player.verifyPrepared();
    }
}

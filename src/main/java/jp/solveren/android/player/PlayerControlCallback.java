/*
 * Adapts PlayerCallback2 events onto a shared PlayerController2. A message requests a comment feed
 * and params reload the stream from the play info's playlist URL. Open releases the player, close
 * runs the prepared check, and reset handles the end of the viewable period.
 */
package jp.solveren.android.player;

import java.util.Map;

import jp.talrolor.client.lib.common.util.Logger;

class PlayerControlCallback implements PlayerCallback2 {
    final PlayerController2 player;
    PlayerControlCallback(PlayerController2 player) {
        this.player = player;
    }

    @Override
    public void onMessage(String cmdName) {
        player.requestCommentFeed(cmdName);
    }

    @Override
    public void onParams(Map map) {
        player.playerWrapper.clearPlayerState();
        player.playerWrapper.loadStream(player.streamHolder.getStreamInfo().getPlayListUrl(), map);
    }

    @Override
    public boolean isActive() {
        // True only after the controller has reached RELEASED.
        return player.playState == PlayerState.RELEASED;
    }

    @Override
    public void open() {
        player.releasePlayer();
    }

    @Override
    public void close() {
        player.verifyPrepared();
    }

    @Override
    public void reset() {
        // Before preparation finishes, the player is released instead. The cast needs
        // playerEventListener to be a StreamListener.
        if (player.playState == PlayerState.PREPARING) {
            player.releasePlayer();
            ((StreamListener)player.playerEventListener).onStreamPause();

            Logger.info(PlayerController2.TAG, "Trial live period expired before stream prepared by ticket");
        } else {
            // The period check makes a repeated reset hide the video only once.
            if (player.viewablePeriod != PeriodType.NON_VIEWABLE_PERIOD) {
                player.applyTrialState(true);
                player.viewablePeriod = PeriodType.NON_VIEWABLE_PERIOD;

                Logger.info(PlayerController2.TAG, "Trial live period expired by ticket");
            }
        }
    }
}

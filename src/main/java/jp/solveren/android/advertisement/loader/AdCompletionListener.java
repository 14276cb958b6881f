/*
 * When an ad's media finishes, reports COMPLETE on the ad's getEndUrls list, swaps in a fresh
 * media player through resetMediaPlayer, and then tells the loader the ad is done so it can move
 * on.
 */
package jp.solveren.android.advertisement.loader;

import android.media.MediaPlayer;

import java.util.List;

import jp.calnono.model.TrackingEventType;
import jp.talrolor.client.lib.common.util.Logger;

class AdCompletionListener implements MediaPlayer.OnCompletionListener {

    final VastPlayer player;

    AdCompletionListener(VastPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer finished) {
        final List endUrls = player.adController.getCurrentAd().getEndUrls();
        player.eventTracker.sendProgressUrls(endUrls, player.currentAdUrl, TrackingEventType.COMPLETE, player.playbackPositionMillis);

        // The reset comes before the loader is told, so whatever the loader starts next runs on
        // the new, unprepared player.
        player.resetMediaPlayer();

        Logger.debug(player.logTag,
                "calnoNoPlayer.setOnCompletionListener: called onCompletion");
        player.adController.onAdvertisementCompleted();
    }
}

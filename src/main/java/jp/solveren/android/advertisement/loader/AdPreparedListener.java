/*
 * Runs once the ad media is prepared. It reports START and CREATIVE_VIEW on the ad's getEndUrls
 * list and sends the start URLs. It hands the host the skip details and ad info, then keeps the
 * screen on, starts playback and begins quartile monitoring.
 */
package jp.solveren.android.advertisement.loader;

import android.media.MediaPlayer;

import java.util.List;

import jp.calnono.model.TrackingEventType;

class AdPreparedListener implements MediaPlayer.OnPreparedListener {

    final VastPlayer player;
    /**
     * This is the wrapper bound together with this listener, and it is the player started here
     * rather than the callback's argument.
     */
    final StatefulMediaPlayer mediaPlayer;

    AdPreparedListener(VastPlayer player, StatefulMediaPlayer mediaPlayer) {
        this.player = player;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayerIgnored) {
        final AdContent current = player.adController.getCurrentAd();

        // 初期状態をトラッキングに通知する
        final List endUrls = current.getEndUrls();
        player.eventTracker.sendProgressUrls(endUrls, player.currentAdUrl, TrackingEventType.START, player.playbackPositionMillis);
        player.eventTracker.sendProgressUrls(endUrls, player.currentAdUrl, TrackingEventType.CREATIVE_VIEW, player.playbackPositionMillis);

        player.eventTracker.sendUrls(current.getStartUrls(), player.currentAdUrl);

        // Get URL info and notify prepared
        if (player.listener != null) {
            boolean skippable = current.isSkippable();

            // For VastAdImpl, getMediaUrl returns the parsed skip offset, so the host receives it
            // only when isSkippable is false and receives null otherwise.
            final String skipOffset = skippable ? null : current.getMediaUrl();

            player.listener.onAdPrepared(skipOffset, skippable, current.getAdInfo());
        }

        player.playerView.setManagedKeepScreenOn(true);
        mediaPlayer.start();

        // Start tracking timer (events: 25%, 50% and 75%)
        player.trackingTimer.startMonitoring(mediaPlayer);
    }
}

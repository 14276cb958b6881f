/*
 * Moves VastPlayer through its states as the ad loader reports progress. Preparing sets
 * VIDEO_ADVERTISEMENT_WAITING, and a ready media URL sets VIDEO_ADVERTISEMENT_SHOWING and starts
 * asynchronous preparation that AdPreparedListener picks up. A content pause or completion of all
 * ads returns to CONTENT_SHOWING. Every host callback here is null-checked.
 */
package jp.solveren.android.advertisement.loader;

import android.view.Surface;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import jp.a.a.a.login.advert.task.AdSlot;
import jp.a.a.a.login.advert.task.VastException;
import jp.calnono.model.VastErrorCode;

/**
 * 広告ローダーの状態変化を処理するリスナ。
 */
class AdStateHandler implements LoaderListener {

    final VastPlayer player;

    AdStateHandler(VastPlayer player) {
        this.player = player;
    }

    @Override
    public void onAdvertisementPrepare() {
        if (player.listener != null) {
            // Only a break starting from content or from before any playback is announced; a
            // prepare arriving while an ad is already waiting or showing skips onAdBreakRequested.
            if (player.state == PlayerState.CONTENT_SHOWING || player.state == PlayerState.CONTENT_AND_VIDEO_ADVERTISEMENT_PLAYBACK_NOT_STARTED) {
                player.listener.onAdBreakRequested();
            }
        }

        player.setState(PlayerState.VIDEO_ADVERTISEMENT_WAITING);

        // Position syncing with the content is paused for the ad break.
        player.positionMonitor.stop();

        // Keep screen on while waiting for the ad
        if (player.playerView != null) {
            player.playerView.setManagedKeepScreenOn(true);
        }

        if (player.listener != null) {
            player.listener.onAdStarted();
        }
    }

    @Override
    public void onAdvertisementReady(String mediaUrl) {
        player.setState(PlayerState.VIDEO_ADVERTISEMENT_SHOWING);

        try {
            if (player.playerView != null) {
                // The ad view stays transparent until it is prepared.
                player.playerView.prepareAdvertisementVideoView();
                player.mediaPlayer.setSurface(new Surface(player.playerView.getAdvertisementSurfaceTexture()));
            }

            player.currentAdUrl = mediaUrl;
            player.mediaPlayer.setDataSource(mediaUrl);

        } catch (IOException e) {
            // Returning skips prepareAsync on the player that could not take this URL.
            player.adController.onAdvertisementCompleted();    // To move to next ad or end
            return;
        }

        // AdPreparedListener starts playback once this preparation completes.
        player.mediaPlayer.prepareAsync();
    }

    @Override
    public void onLoadError(ExecutionException e) {
        // Only a VastException cause that carries error details is reported; other failures are
        // ignored here.
        if (e.getCause() instanceof VastException) {
            VastException ve = (VastException) e.getCause();
            if (ve.hasErrorDetails()) {
                player.eventTracker.sendErrorUrls(ve.getErrorDetails(), player.currentAdUrl, ve.getErrorCode());
            }
        }
    }

    @Override
    public void onAdvertisementSelected(AdSlot response) {
        if (player.listener != null) {
            player.listener.onAdInfoReceived(response);
        }
    }

    @Override
    public void onContentPause() {
        // When content is already showing, this does nothing, so a repeated call has no effect.
        if (player.state != PlayerState.CONTENT_SHOWING) {
            player.currentAdUrl = null;

            if (!player.adController.isCompleted()) {
                player.positionMonitor.start();
            }

            if (player.listener != null) {
                player.listener.onContentResumed();

                // State is checked before the setState below, so cancellation is reported only
                // when the pause cut off a waiting or showing ad.
                if (player.state == PlayerState.VIDEO_ADVERTISEMENT_WAITING || player.state == PlayerState.VIDEO_ADVERTISEMENT_SHOWING) {
                    player.listener.onAdCancelled();
                }
            }
            player.setState(PlayerState.CONTENT_SHOWING);
        }
    }

    @Override
    public void onAllAdvertisementsCompleted() {
        player.setState(PlayerState.CONTENT_SHOWING);
        player.currentAdUrl = null;
        player.adInterrupted = false;
        // Position syncing stops here rather than restarting as in onContentPause.
        player.positionMonitor.stop();

        if (player.listener != null) {
            player.listener.onAdDismissed();
        }
    }

    /**
     * Reports UNSUPPORTED_MEDIA to the current ad's error URLs and assumes getCurrentAd is not
     * null.
     */
    @Override
    public void onNoAdvertisement() {
        // report the ad's media as unsupported
        player.eventTracker.sendErrorUrls(
                player.adController.getCurrentAd().getClickUrls(),
                player.currentAdUrl,
                VastErrorCode.UNSUPPORTED_MEDIA
        );
    }
}

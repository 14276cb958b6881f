/*
 * Turns the progress monitor's callbacks into tracking reports for the current ad. Each quartile
 * sends its event type with the ad's full getEndUrls list. onProgress sends only the PROGRESS
 * entries whose offsets were crossed between the previous and current positions.
 */
package jp.solveren.android.advertisement.loader;

import java.util.List;

import jp.calnono.model.TrackingEventType;

class QuartileTrackingListener implements QuartileListener {

    final VastPlayer player;

    QuartileTrackingListener(VastPlayer player) {
        this.player = player;
    }

    @Override
    public void onFirstQuartile() {
        final List endUrls = player.adController.getCurrentAd().getEndUrls();
        player.eventTracker.sendProgressUrls(endUrls, player.currentAdUrl, TrackingEventType.FIRST_QUARTILE, player.playbackPositionMillis);
    }

    @Override
    public void onProgress(int previousMillis, int curtMillis, int durationMillis) {
        final AdContent current = player.adController.getCurrentAd();
        // filterProgressEvents keeps entries with previousMillis < offset <= curtMillis, so each
        // offset is reported once across consecutive windows.
        final List endUrls = player.filterProgressEvents(current, durationMillis,previousMillis, curtMillis);
        // The position reported is the one stored in VastPlayer, not curtMillis.
        player.eventTracker.sendProgressUrls(endUrls, player.currentAdUrl, TrackingEventType.PROGRESS, player.playbackPositionMillis);
    }

    @Override
    public void onMidPoint() {
        final List endUrls = player.adController.getCurrentAd().getEndUrls();
        player.eventTracker.sendProgressUrls(endUrls, player.currentAdUrl, TrackingEventType.MID_POINT, player.playbackPositionMillis);
    }

    @Override
    public void onThirdQuartile() {
        final List endUrls = player.adController.getCurrentAd().getEndUrls();
        player.eventTracker.sendProgressUrls(endUrls, player.currentAdUrl, TrackingEventType.THIRD_QUARTILE, player.playbackPositionMillis);
    }

}

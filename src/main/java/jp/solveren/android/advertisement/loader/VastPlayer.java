/*
 * Coordinates VAST ad playback alongside a content player. The AdvertisementLoader reports to
 * AdStateHandler, and the StatefulMediaPlayer's prepared, error, completion and size callbacks go
 * to small listener classes. A ProgressMonitor drives quartile and progress tracking, and a
 * PeriodicUpdater keeps the loader in step with the content position. These helpers read and write
 * this object's package-private fields directly, so state, currentAdUrl, mediaPlayer and the
 * positions are shared. setListener, setPlayerView and setContentInfo are expected before the
 * first resume, which starts the loader.
 */
package jp.solveren.android.advertisement.loader;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.executor.ExecutorProvider;
import jp.solveren.android.player.VideoView;
import jp.solveren.android.player.PlayerAction;
import jp.solveren.android.player.PlayerStateProvider;
import jp.a.a.a.login.advert.task.AdvertisementQueue;
import jp.a.a.a.login.advert.task.EventTracker;
import jp.calnono.model.MediaFile;
import jp.calnono.model.TrackingEventType;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;
import jp.solveren.http.ApiConfig;
import jp.talrolor.client.lib.common.util.Logger;

public class VastPlayer {

    static final String logTag = VastPlayer.class.getSimpleName();

    /**
     * resetMediaPlayer replaces this with a newly bound instance after each ad, and stop sets it
     * to null.
     */
    StatefulMediaPlayer mediaPlayer;

    final ProgressMonitor trackingTimer;
    final PeriodicUpdater positionMonitor;

    final EventTracker eventTracker;

    /**
     * AdStateHandler and stop null-check this, but resume, stopAdPlayback and PlayerPositionSync
     * call it directly.
     */
    AdPlaybackListener listener;

    // Status for ad load / playback
    final AdvertisementLoader adController;
    PlayerState state = PlayerState.CONTENT_AND_VIDEO_ADVERTISEMENT_PLAYBACK_NOT_STARTED;

    // Time on a video
    long playbackPositionMillis = 0;
    /**
     * High-water mark of synced content positions, returned by getMaxPositionMillis.
     */
    long maxPositionMillis = 0;
    /**
     * Set when stopAdPlayback cuts ads short without a user stop and cleared when all ads
     * complete; it alone decides GET_CURRENT_POSITION in canPerformAction.
     */
    boolean adInterrupted;

    // Hold view used for ad rendering
    VideoView playerView;

    // Hold state of current video
    String currentAdUrl;
    PlayerStateProvider contentPlayer;
    private VideoInfo contentInfo;

    private AdvertisementMarker progressCallback = new PlayerProgressCallback(this);

    // Handle loaded, selected, error and all completed event...
    private LoaderListener stateCallback = new AdStateHandler(this);


    public VastPlayer(ApiConfig config, PlayerStateProvider cont) {

        contentPlayer = cont;
        adController = new AdvertisementLoader(config);
        adController.setListener(stateCallback);
        mediaPlayer = new StatefulMediaPlayer();

        // For 25%, 50% and 75%
        trackingTimer = new ProgressMonitor();
        trackingTimer.setListener(new QuartileTrackingListener(this));

        // For matching "position" of parent video
        positionMonitor = new PeriodicUpdater();
        positionMonitor.setListener(new PlayerPositionSync(this));

        bindPlayerListeners(mediaPlayer);
        eventTracker = new AdvertisementQueue(config,
                ExecutorProvider.getParallelExecutor(),
                ExecutorProvider.getMainThreadExecutor());

        currentAdUrl = null;
    }

    /**
     * Every new StatefulMediaPlayer must go through this; otherwise its prepare, error, completion
     * and size events reach no listener.
     */
    private void bindPlayerListeners(StatefulMediaPlayer mp) {
        mp.setOnPreparedListener(new AdPreparedListener(this, mp));

        mp.setOnErrorListener(new AdErrorListener(this));

        mp.setOnCompletionListener(new AdCompletionListener(this));

        mp.setOnVideoSizeChangedListener(new VideoSizeListener(this));
    }

    void setState(PlayerState state) {
        Logger.info(logTag, "Status changed: from " + this.state.toString() + " to " + state.toString());
        this.state = state;
    }

    /**
     * Requires playerView to be set. The tracking timer stops before the player it monitors is
     * released, and the fresh player is bound to all four listeners so the next ad can set its
     * data source on it.
     */
    final void resetMediaPlayer() {

        // called on ad end or error; the ad view is hidden again behind a fresh texture
        playerView.setManagedKeepScreenOn(false);
        playerView.resetAdvertisementTextureView();
        trackingTimer.stopMonitoring();

        mediaPlayer.release();
        mediaPlayer = new StatefulMediaPlayer();
        bindPlayerListeners(mediaPlayer);
    }

    /**
     * Unlike resetMediaPlayer, this leaves mediaPlayer null; pause, resume and isPlaying check for
     * that.
     */
    private void releaseMediaPlayer() {

        if (playerView != null) {
            playerView.setManagedKeepScreenOn(false);
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private boolean hasContent() {
        return contentInfo != null && contentInfo.getStreamInfo() != null;
    }

    /**
     * True for every state except CONTENT_SHOWING, including the initial not-started state and
     * waiting for an ad, provided content info with stream info is set.
     */
    private boolean isAdPlaybackActive() {
        return hasContent() && (state != PlayerState.CONTENT_SHOWING);
    }

    private boolean isAdInterrupted() {
        return adInterrupted;
    }

    /**
     * On the first call, contentInfo must already hold stream info because the loader starts from
     * it. Later calls restart an ad player that is active but not playing, reporting RESUME first.
     * When no ad is active, later calls restart position syncing while ads remain and tell the
     * host content resumed.
     */
    public void resume() {
        if (!adController.isRunning()) {
            // User must called setContentInfo earlier
            // Then load the VAST url
            adController.start(contentInfo.getStreamInfo());
        } else {
            if (isAdPlaybackActive()) {

                // Resume the player
                if (mediaPlayer != null && mediaPlayer.isActive() && !mediaPlayer.isPlaying()) {

                    // Send resume flag and restart the ad
                    playerView.setManagedKeepScreenOn(true);
                    final List endUrls = adController.getCurrentAd().getEndUrls();
                    eventTracker.sendProgressUrls(endUrls, currentAdUrl, TrackingEventType.RESUME, playbackPositionMillis);
                    mediaPlayer.start();
                    trackingTimer.startMonitoring(mediaPlayer);
                }
            } else {
                // Resume the content
                if (!adController.isCompleted()) {
                    positionMonitor.start();
                }
                listener.onContentResumed();
            }
        }
    }

    public void setContentInfo(VideoInfo weiboResponse) {
        contentInfo = weiboResponse;
    }


    /**
     * With all ads done, this runs the full completion path. Otherwise a user stop halts the
     * loader and dismisses the ad, while any other stop marks the break interrupted and tells the
     * loader the content finished.
     */
    public void stopAdPlayback(boolean userStop) {
        positionMonitor.stop();

        if (adController.isCompleted()) {
            stateCallback.onAllAdvertisementsCompleted();
        } else {
            if (userStop) {
                adController.stop();
                listener.onAdDismissed();
            } else {
                adInterrupted = true;
                adController.onContentCompleted();
            }
        }
    }

    public void setPlayerView(VideoView playerView) {
        this.playerView = playerView;
    }


    /**
     * Example: with content set and state CONTENT_SHOWING, START and COMPLETE are allowed but
     * SEEK_TO, PAUSE and IS_PLAYING are not; any unlisted action is refused.
     */
    public boolean canPerformAction(PlayerAction action) {
        boolean allowed;

        switch (action) {
            case COMPLETE:
                allowed = hasContent();
                break;
            case GET_CURRENT_POSITION:
                allowed = isAdInterrupted();
                break;
            case SEEK_TO:
                allowed = isAdPlaybackActive();
                break;
            case START:
                allowed = hasContent();
                break;
            case PAUSE:
                allowed = isAdPlaybackActive();
                break;
            case IS_PLAYING:
                allowed = isAdPlaybackActive();
                break;
            default:
                allowed = false;
                break;
        }
        return allowed;
    }

    /**
     * PAUSE is reported while the ad is still playing, before the player is paused.
     */
    public void pause() {
        if (isAdPlaybackActive() && mediaPlayer != null && mediaPlayer.isPlaying()) {

            // Send pause flag and pause the ad
            playerView.setManagedKeepScreenOn(false);
            final List endUrls = adController.getCurrentAd().getEndUrls();
            eventTracker.sendProgressUrls(endUrls, currentAdUrl, TrackingEventType.PAUSE, playbackPositionMillis);
            mediaPlayer.pause();
        }
    }

    public void stop() {
        positionMonitor.stop();
        trackingTimer.stopMonitoring();

        if (adController.isRunning()) {
            adController.stop();
        }

        // Cancellation is judged from the current state, which stop itself never changes.
        if (listener != null && (state == PlayerState.VIDEO_ADVERTISEMENT_WAITING || state == PlayerState.VIDEO_ADVERTISEMENT_SHOWING)) {
            // waiting for or showing an ad, tell cancelled ad
            listener.onAdCancelled();
        }
        releaseMediaPlayer();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public int getMaxPositionMillis() {
        // The value is narrowed to int, so positions past Integer.MAX_VALUE milliseconds would
        // wrap.
        return (int) maxPositionMillis;
    }


    public void setListener(AdPlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Only entries whose getCodec equals PROGRESS are considered, and -1 marks a field as absent.
     * Example: with durationMillis 30000, an entry with no absolute offset and getBitrate 25 gives
     * 7500. It is returned for the window 7000 to 8000 but not for 7500 to 9000, because the lower
     * bound is exclusive.
     */
    final List filterProgressEvents(AdContent content, int durationMillis, int previousMillis, int curtMillis) {
        List list = new ArrayList();
        for (MediaFile mf : ((List<MediaFile>) content.getEndUrls())) {

            if (mf.getCodec() != TrackingEventType.PROGRESS) {
                continue;
            }

            // Use the absolute offset, or else the percentage of the duration
            long compared;
            if (mf.getFileSize() != -1) {
                compared = mf.getFileSize();
            } else if (mf.getBitrate() != -1) {
                compared = durationMillis * mf.getBitrate() / 100;
            } else {
                continue;
            }

            // Add if previous < compared <= current
            if (previousMillis < compared && compared <= curtMillis) {
                list.add(mf);
            }
        }

        return list;
    }
}

/*
 * Routes playback commands between a VastPlayer state machine and a PlaybackDelegate that plays
 * the content. Each command asks canPerformAction about its PlayerAction; if the action is
 * accepted the state machine handles it, and otherwise the delegate does. State-machine events
 * come back through a VideoPlayerEventListener registered in the constructor. That listener reads
 * and writes advertisementGroupReached and calls the advertisement listener.
 */
package jp.solveren.android.player;

import jp.ixvito.client.sdk.core.video.detail.VideoInfo;
import jp.solveren.http.ApiConfig;
import jp.solveren.android.advertisement.loader.PlayerAdvertisementListener;
import jp.solveren.android.advertisement.loader.VastPlayer;

/**
 * VideoPlayerのDelegatorと広告による制御の要否のイベントを状態遷移ベースで行うクラスです
 */
public class VideoPlayerController {

    final static String TAG = VideoPlayerController.class.getSimpleName();
    private VastPlayer stateMachine;
    PlaybackDelegate delegate;
    /**
     * May be null; the event listener checks it before each call.
     */
    PlayerAdvertisementListener advertisement;
    /**
     * 広告グループ到達時の delegate.isRendering() の値です。
     */
    boolean advertisementGroupReached;

    public VideoPlayerController(PlaybackDelegate delegate, ApiConfig apiConfig) {
        stateMachine = new VastPlayer(
                apiConfig,
                new PlaybackControllerAdapter(this, delegate));
        this.delegate = delegate;

        registerListener();
    }

    private void registerListener() {

        stateMachine.setListener(new VideoPlayerEventListener(this));
    }

    /**
     * With ad info the comment engine resumes before the state machine resumes; if START is
     * refused (no ad info), the content starts at once.
     */
    public void start() {
        if (stateMachine.canPerformAction(PlayerAction.START)) {
            delegate.resumeRender();

            stateMachine.resume();

        } else {
            delegate.start();
        }
    }

    public void seekTo(int millis) {
        if (!stateMachine.canPerformAction(PlayerAction.SEEK_TO)) {
            delegate.seekTo(millis);
        }
        // stateMachine 側で扱う場合はシークを無視する
    }

    public void setNicohistory(VideoInfo videoInfo) {
        stateMachine.setContentInfo(videoInfo);
    }

    public void setVideoSize(VideoView view) {
        stateMachine.setPlayerView(view);
    }

    public void complete(boolean error) {
        // When COMPLETE is refused, the delegate's notifyStart is called instead, the same call
        // the ad-dismissed event makes.
        if (stateMachine.canPerformAction(PlayerAction.COMPLETE)) {
            stateMachine.stopAdPlayback(error);
        } else {
            delegate.notifyStart();
        }
    }

    public boolean isPlaying() {
        if (stateMachine.canPerformAction(PlayerAction.IS_PLAYING)) {
            return stateMachine.isPlaying();
        } else {
            return delegate.isPlaying();
        }
    }

    public int getCurrentPosition() {
        if (stateMachine.canPerformAction(PlayerAction.GET_CURRENT_POSITION)) {
            // When the state machine answers, the position is its getMaxPositionMillis rather than
            // the delegate's position.
            return stateMachine.getMaxPositionMillis();
        } else {
            return delegate.getPosition();
        }
    }

    public void pause() {
        if (stateMachine.canPerformAction(PlayerAction.PAUSE)) {
            stateMachine.pause();
        } else {
            delegate.pause();
        }
    }

    public void stop() {
        // stop reaches both sides without a canPerformAction check: the state machine stops first,
        // then the delegate's rendering.
        stateMachine.stop();
        delegate.stopRender();
    }

}

package jp.solveren.android.player;

import android.media.MediaPlayer;
import android.widget.MediaController;

import java.util.Map;

import jp.solveren.android.ui.widget.CommentRenderer;
import jp.a.a.a.a.chat.DisplayMode;
import jp.ixvito.client.sdk.core.video.mp4.VideoSizeInfo;

/**
 * Facade over playback, view and lifecycle. The four listener setters take MediaPlayer listener
 * types.
 */
public interface PlayerHost {
    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);
    void setOnErrorListener(MediaPlayer.OnErrorListener listener);
    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);
    void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener);

    /**
     * Request headers are supplied together with the URI they apply to.
     */
    void setRequestHeaders(String uri, Map field);
    void setCurtain(DisplayMode mode);
    void setVideoSizeInfo(VideoSizeInfo info);
    void setPlaybackListener(PlaybackEventListener listener);

    void setView(VideoView view);
    /**
     * Source of the playback position; VposSyncer is one PositionProvider.
     */
    void setPositionProvider(PositionProvider provider);
    void setResizeListener(VideoResizeListener listener);

    void startPlayback();
    boolean isPlaybackActive();
    void stopPlayback();
    void reset();
    void pausePlayback();
    void resumePlayback();
    boolean isPaused();
    boolean isPlaying();
    void release();

    void hideShutter();
    void showShutter();

    void setKeepScreenOn(boolean turnOn);

    void onOffAirChanged(boolean visible);

    boolean isCommentShown();
    void setCommentVisible(boolean visible);

    /**
     * Lifecycle hooks with the same names as those on VideoView and PlayerViewController.
     */
    void onPause();
    void onStop();
    void onResume();
    void onDestroy();

    MediaController.MediaPlayerControl getMediaController();
    boolean isStreamReady();

    CommentRenderer getCommentRender();
}

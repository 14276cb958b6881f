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
    void setCompletionListener(MediaPlayer.OnCompletionListener listener);
    void setErrorListener(MediaPlayer.OnErrorListener listener);
    void setPreparedListener(MediaPlayer.OnPreparedListener listener);
    void setSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener);

    /**
     * Request headers are supplied together with the URI they apply to.
     */
    void loadStream(String uri, Map field);
    void setDisplayMode(DisplayMode mode);
    void setVideoSize(VideoSizeInfo info);
    void setPlaybackEventListener(PlaybackEventListener listener);

    void setVideoView(VideoView view);
    /**
     * Source of the playback position; VposSyncer is one PositionProvider.
     */
    void setPositionTracker(PositionProvider provider);
    void setPlayerInfoListener(VideoResizeListener listener);

    void startPlayback();
    boolean isAdEnabled();
    void clearPlayerState();
    void initialize();
    void hideVideo();
    void showCommentOnly();
    boolean isCommentEnabled();
    /**
     * True once the media player is released, until initialize().
     */
    boolean isReleased();
    void releaseSurface();
    void refreshVideoSize();

    void hideShutter();

    void setLoaded(boolean loaded);
    /**
     * Shows or hides the comment layer.
     */
    void setCommentVisible(boolean visible);

    /**
     * Releases the media player; with clearScreen false the off-air screen is shown.
     */
    void release(boolean clearScreen);

    boolean isRendering();

    /**
     * Lifecycle hooks of the comment engine, passed on to VideoView and PlayerViewController.
     */
    void pauseCommentEngine();
    void stopCommentEngine();
    void resumeCommentEngine();
    void onDestroy();

    MediaController.MediaPlayerControl getMediaController();
    boolean isStreamReady();

    CommentRenderer getCommentRender();
}

/*
 * Extends the platform MediaPlayerControl with calls to start a stream from a request string with
 * an error handler, attach a PlayerView, set session, comment and callback state, and release the
 * player.
 */
package jp.solveren.android.player;

import android.widget.MediaController;

import jp.solveren.android.ui.widget.PlayerView;
import jp.a.a.a.login.SessionInfo;
import jp.a.a.a.a.comment.CommentData;
import jp.ixvito.client.sdk.common.ExecutionErrorHandler;

public interface PlayerController extends MediaController.MediaPlayerControl {
    boolean isPlayerReady();

    void startStream(String requestInfo, boolean isVideoPlaying, ExecutionErrorHandler streamInfoLoadErrorHandler);

    void setStreamInfo(SessionInfo streamInfo);

    void setViewListener(ViewStateListener listener);

    void setCallback(PlayerCallback callback);

    void attachView(PlayerView playerView);

    void setCommentRender(CommentData data);

    void setCommentVisible(boolean visible);

    void releasePlayer();

    MediaController.MediaPlayerControl getMediaPlayerControl();
}

/*
 * Completes playback preparation once video info loads. The info goes to the playback controller,
 * the HTTP proxy gets the nicohistory cookie, and the backend loads the proxied content URL. It
 * then starts the background reload and notifies the event handler. When comments are enabled, it
 * sets the scroll length, loads the main and any optional comment thread, and applies the comment
 * flags. Load failures reach the LoadErrorCallback with live set to false, and an
 * IllegalArgumentException marks the backend not loaded.
 */
package jp.solveren.android.player;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.a.a.a.a.l.b.async.FetchMode;
import jp.ixvito.client.sdk.core.video.detail.VideoInfo;
import jp.a.a.a.a.l.b.watchinfo.ThreadType;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

/**
 * 再生の準備を完了するコールバックです。
 */
class VideoLoadCallback implements a_2 {

    final VideoPlayer2 player;
    final String url;
    final FetchMode request;
    final LoadErrorCallback callback;

    VideoLoadCallback(
            VideoPlayer2 player,
            String url,
            FetchMode request,
            LoadErrorCallback callback) {
        this.player = player;
        this.url = url;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void a(Future future) {
        player.futureTracker.track(future);
        if (future.isCancelled()) {
            return;
        }
        try {
            VideoInfo videoInfo = (VideoInfo) future.get();
            player.playbackController.setNicohistory(videoInfo);
            if (player.playerBackend.isAdEnabled()) {
                // Installed only when ads are enabled, and before the stream is loaded.
                player.httpProxyServer.setVideoSizeCallback(new PlayerStateCallback(this));
            }
            player.updateHttpProxyHeader("Cookie", "nicohistory=" + videoInfo.getNicohistory());
            player.playerBackend.loadStream(player.httpProxyServer.createProxyUrl(videoInfo.getContentUrl()),
                    new HashMap());
            // Uses the eco of the loaded file, not the caller's request, for the follow-up refresh.
            player.loadVideoInBackground(url, request, videoInfo.getEco(), callback);
            if (player.eventHandler != null) {
                player.eventHandler.onNicohistory(videoInfo);
            }
            if (player.playerBackend.isCommentEnabled()) {
                // A duration of 90 becomes scrollTo(90000). A zero or negative duration skips this
                // call but is still passed to the thread loads below.
                if (videoInfo.getDuration() > 0) {
                    player.commentController.getSettings().scrollTo(
                            (long) (videoInfo.getDuration() * 1000));
                }
                final int duration = videoInfo.getDuration();
                player.loadCommentsByThread(videoInfo.getThreadId(), duration);
                // optionalCommentsEnabled is set on both branches, so a load without an optional
                // thread clears any earlier true value.
                if (videoInfo.getOptionalThreadId() != null) {
                    player.optionalCommentsEnabled = true;
                    player.fetchComments(videoInfo.getOptionalThreadId(), duration);
                } else {
                    player.optionalCommentsEnabled = false;
                }
                if (player.commentController != null) {
                    player.commentController.setEnabled(videoInfo.isEnabled());
                    player.commentController.setHitoriZumo(
                            videoInfo.getThreadType() == ThreadType.HITORI_ZUMO_USER);
                    if (player.controlEventListener != null) {
                        player.controlEventListener.onVisibilityChanged(
                                player.commentController.getCommentTypeInfo());
                    }
                }
            }
        } catch (InterruptedException e) {
            if (!future.isCancelled()) {
                Logger.debug(VideoPlayer2.TAG, "requestLoadVideo: canceled");
            }
        } catch (ExecutionException e) {
            Logger.error(VideoPlayer2.TAG, e.getMessage(), e);
            if (callback != null) {
                callback.onError(e, false);
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from any step in the try is logged as a video size parse
            // error and marks the backend unloaded, without calling the error callback.
            player.playerBackend.setLoaded(false);
            Logger.error(VideoPlayer2.TAG, "VideoSize parse error", e);
        } finally {
            player.futureTracker.untrack(future);
        }
    }
}

/*
 * Handles the loaded ThreadData for a video: it is stored as the player's stream info, applied to
 * the audio mode and passed to the event listener. When the data is public, the comment controller
 * is disabled and the control listener gets the new comment-type info. An ExecutionException goes
 * to the LoadErrorCallback's one-argument onError. An interrupted get is logged only when the
 * future was not cancelled.
 */
package jp.solveren.android.player;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

/**
 * 動画関連情報の取得完了を通知するコールバックです。
 */
class VideoInfoCallback implements a_2 {
    final VideoPlayer2 player;
    final LoadErrorCallback callback;

    VideoInfoCallback(
            VideoPlayer2 player,
            LoadErrorCallback callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public void a(Future future) {
        player.futureTracker.track(future);
        if (future.isCancelled()) {
            return;
        }
        try {
            ThreadData threadData = (ThreadData) future.get();
            player.setStreamInfo(threadData);
            player.applyAudioMode(threadData);
            if (player.eventListener != null) {
                player.eventListener.onPlayerInfo(threadData);
            }
            // Comments are turned off only when isPublic is true; otherwise the controller's
            // enabled state is left as it was.
            if (threadData.isPublic() && player.commentController != null) {
                player.commentController.setEnabled(false);
                if (player.controlEventListener != null) {
                    player.controlEventListener.onVisibilityChanged(player.commentController.getCommentTypeInfo());
                }
            }
        } catch (InterruptedException e) {
            if (!future.isCancelled()) {
                Logger.error(VideoPlayer2.TAG, e.getMessage(), e);
            }
        } catch (ExecutionException e) {
            Logger.error(VideoPlayer2.TAG, e.getMessage(), e);
            if (callback != null) {
                callback.onError(e);
            }
        } finally {
            player.futureTracker.untrack(future);
        }
    }
}

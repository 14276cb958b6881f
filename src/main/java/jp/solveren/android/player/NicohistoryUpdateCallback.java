/*
 * Handles each periodic video-info reload scheduled by NicohistoryUpdater. A result refreshes the
 * proxy's Cookie header with the new nicohistory value and reapplies the comment controller's
 * enabled and HITORI_ZUMO_USER flags. It then notifies the control listener. Failures go to the
 * updater's LoadErrorCallback with live set to true, while an interrupted get is only logged at
 * debug level.
 */
package jp.solveren.android.player;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.ixvito.client.sdk.core.video.detail.VideoInfo;
import jp.a.a.a.a.l.b.watchinfo.ThreadType;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

/**
 * 視聴履歴を更新するコールバックです。
 */
class NicohistoryUpdateCallback implements a_2 {

    final NicohistoryUpdater updater;

    NicohistoryUpdateCallback(NicohistoryUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void a(Future future) {
        updater.player.futureTracker.track(future);
        if (future.isCancelled()) {
            return;
        }
        try {
            VideoInfo videoInfo = (VideoInfo) future.get();
            // The header value is rebuilt on every reload as "nicohistory=" followed by the fresh
            // value.
            updater.player.updateHttpProxyHeader("Cookie",
                    "nicohistory=" + videoInfo.getNicohistory());
            if (updater.player.commentController != null) {
                updater.player.commentController.setEnabled(videoInfo.isEnabled());
                updater.player.commentController.setHitoriZumo(
                        videoInfo.getThreadType() == ThreadType.HITORI_ZUMO_USER);
                if (updater.player.controlEventListener != null) {
                    updater.player.controlEventListener.onVisibilityChanged(
                            updater.player.commentController.getCommentTypeInfo());
                }
            }
        } catch (InterruptedException e) {
            Logger.debug(VideoPlayer2.TAG, "requestLoadVideo: canceled");
        } catch (ExecutionException e) {
            Logger.error(VideoPlayer2.TAG, e.getMessage(), e);
            if (updater.callback != null) {
                updater.callback.onError(e, true);
            }
        } finally {
            // The future was already tracked when NicohistoryUpdater submitted it; here it is
            // tracked again and untracked once handled.
            updater.player.futureTracker.untrack(future);
        }
    }
}

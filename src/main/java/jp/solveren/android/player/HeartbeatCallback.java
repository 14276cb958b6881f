/*
 * Handles each completed live heartbeat request for a LegacyHeartbeatManager. A status result goes
 * to the manager's listener, and unless repeat is set, the manager's liveTask is posted again with
 * a delay of 45000. Failures are retried when they are ApiException timeouts while the shared
 * retryCount is below 5, or ErrorResponse values that are not rejects. A retry uses a
 * HeartbeatRetryRunnable when repeat is set, or reposts liveTask with a delay of 10000 otherwise.
 * Any other failure opens the manager's roleListener and, if this call has an error handler,
 * reports the exception to it.
 */
package jp.solveren.android.player;

import android.content.Context;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.a.a.a.login.SessionInfo;
import jp.a.a.a.a.e.status.ErrorResponse;
import jp.a.a.a.a.e.status.StreamStatus;
import jp.ixvito.client.sdk.common.ExecutionErrorHandler;
import jp.solveren.http.ApiException;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

class HeartbeatCallback implements a_2 {
    final LegacyHeartbeatManager owner;
    /**
     * These are the original heartbeat arguments, kept so HeartbeatRetryRunnable can resend the
     * same request.
     */
    final String url;
    final boolean repeat;
    final ExecutionErrorHandler listener;
    final Long videoId;
    final SessionInfo info;
    final Context context;

    HeartbeatCallback(
            LegacyHeartbeatManager owner,
            String url,
            boolean repeat,
            ExecutionErrorHandler listener,
            Long videoId,
            SessionInfo info,
            Context context) {
        this.owner = owner;
        this.url = url;
        this.repeat = repeat;
        this.listener = listener;
        this.videoId = videoId;
        this.info = info;
        this.context = context;
    }

    @Override
    public void a(Future future) {
        try {
            owner.futureTracker.track(future);
            if (future.isCancelled()) {
                return;
            }
            // When the role listener reports active, the result is not read and nothing is
            // rescheduled.
            if (owner.roleListener.isActive()) {
                Logger.info(LegacyHeartbeatManager.TAG, "already have finished the role.");
                return;
            }
            StreamStatus status = (StreamStatus) future.get();
            if (owner.listener != null) {
                owner.listener.onProgramInfo(url, status);
            }
            if (repeat) {
                return;
            }
            owner.handler.postDelayed(owner.liveTask, 45000);
        } catch (InterruptedException e) {
            if (!future.isCancelled()) {
                Logger.error(LegacyHeartbeatManager.TAG, e.getMessage(), e);
            }
        } catch (ExecutionException e) {
            // 再試行は 5 回まで。
            boolean retry = false;
            // An ApiException retries only if it is a timeout and fewer than 5 retries were
            // counted. retryCount rises even when isTimeout is false: at retryCount 4, a
            // non-timeout failure raises it to 5 and gives up.
            if (e.getCause() instanceof ApiException) {
                if (owner.retryCount < 5) {
                    retry = ((ApiException) e.getCause()).isTimeout();
                    owner.retryCount++;
                    Logger.info(LegacyHeartbeatManager.TAG, String.format("Retry liveHeartbeat. count=%d. statusCode=%d.", owner.retryCount, ((ApiException) e.getCause()).getStatusCode()));
                }
            } else if (e.getCause() instanceof ErrorResponse) {
                    // ErrorResponse retries do not change retryCount, so the 5-retry limit does
                    // not bound them.
                    retry = !((ErrorResponse) e.getCause()).isReject();
            }
            if (!retry) {
                Logger.info(LegacyHeartbeatManager.TAG, "heartbeat fatal");
                // Fatal path: the role listener is opened and no further heartbeat is scheduled
                // from here.
                owner.roleListener.open();
                Logger.error(LegacyHeartbeatManager.TAG, e.getMessage(), e);
                if (listener != null) {
                    listener.onExecutionError(e);
                }
                return;
            }
            Logger.info(LegacyHeartbeatManager.TAG, "heartbeat retry");
            if (repeat) {
                owner.handler.post(
                        new HeartbeatRetryRunnable(this));
            } else {
                owner.handler.postDelayed(owner.liveTask, 10000);
            }
        } finally {
            // Because track sits inside the try, the early returns above also pass through this
            // untrack.
            owner.futureTracker.untrack(future);
        }
    }
}

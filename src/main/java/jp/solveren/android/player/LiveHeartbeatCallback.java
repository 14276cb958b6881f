/*
 * Handles the result of one live heartbeat request from HeartbeatManager: it stores the returned
 * ticket status, tells the program info listener, and for regular requests reposts liveTask after
 * 45 s and starts the HLS heartbeat the first time. Resume requests skip the state tracker, are
 * handled whatever the manager state, and are not rescheduled on success. Failures are either
 * retried or, if fatal, reopen the role listener and go to the error handler.
 */
package jp.solveren.android.player;

import android.content.Context;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.a.a.a.login.SessionInfo;
import jp.a.a.a.a.e.status.ErrorResponse;
import jp.a.a.a.a.e.status.StreamStatus;
import jp.ixvito.client.sdk.common.ExecutionErrorHandler;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.http.ApiException;

class LiveHeartbeatCallback implements org.b.a.a.a_2 {
    private final HeartbeatManager owner;
    private final boolean isResume;

    LiveHeartbeatCallback(HeartbeatManager owner, boolean isResume, String url,
                                 ExecutionErrorHandler callback, Context context, Long ticketId,
                                 SessionInfo session) {
        this.owner = owner;
        this.isResume = isResume;
        this.url = url;
        this.callback = callback;
        this.context = context;
        this.ticketId = ticketId;
        this.session = session;
    }

    private final String url;
    private final ExecutionErrorHandler callback;
    private final Context context;
    private final Long ticketId;
    private final SessionInfo session;

    @Override
    public void a(Future future) {
        boolean retry = false;
        // Only regular requests were marked started, so only they mark finished and are dropped
        // when the manager is not RUNNING.
        if (!isResume) {
            owner.stateTracker.markLiveFinished();
            if (owner.state != HeartbeatState.RUNNING) {
                owner.futureTracker.untrack (future);
                if (owner.state == HeartbeatState.RESTARTING && owner.stateTracker.canRestart()) {
                    owner.restartHeartbeat();
                }
                return;
            }
        }

        try {
            owner.futureTracker.track (future);
            if (future.isCancelled()) {
                return;
            }

            if (owner.mListener.isActive()) {
                Logger.info(HeartbeatManager.TAG, "already have finished the role.");
                return;
            }

            // sendHlsHeartbeat reads this ticket to add the ticket parameter to the next HLS URL.
            owner.ticket = (StreamStatus) future.get();
            if (owner.listener != null) {
                owner.listener.onProgramInfo(url, owner.ticket);
            }

            if (isResume) {
                return;
            }
            owner.scheduler.postPrimaryDelayed(owner.liveTask, 45000L);

            // The first successful live result starts the HLS loop; later ones find hlsTask set
            // and skip it.
            if (owner.hlsTask == null) {
                owner.startHlsHeartbeat(owner.hlsRequest, callback, context);
            }
        } catch (InterruptedException e) {
            if (!future.isCancelled()) {
                Logger.error(HeartbeatManager.TAG, e.getMessage(), e);
            }
        } catch (ExecutionException e) {
            if (e.getCause () instanceof  ApiException) {
                // リトライは5回まで
                if (owner.mRetryCount < 5) {
                    retry = ((ApiException) e.getCause()).isTimeout ();
                    owner.mRetryCount++;
                    Logger.info (HeartbeatManager.TAG, String.format ("Retry liveHeartbeat. count=%d. statusCode=%d.",
                            owner.mRetryCount, ((ApiException) e.getCause()).getStatusCode ()));
                }
            } else if (e.getCause () instanceof ErrorResponse) {
                // An error response retries unless it is a rejection, and it does not touch the
                // counter.
                retry = !((ErrorResponse) e.getCause ()).isReject ();
            }
            if (!retry) {
                Logger.info (HeartbeatManager.TAG, "heartbeat fatal");
                owner.mListener.open ();
                Logger.error(HeartbeatManager.TAG, e.getMessage(), e);
                if (callback != null) {
                    callback.onExecutionError(e);
                }
            } else {
                // リトライする
                Logger.info (HeartbeatManager.TAG, "heartbeat retry");
                // A resume request is resent at once; a regular one reposts liveTask after 10 s.
                if (isResume) {
                    owner.sendLiveHeartbeat(url, ticketId, session, isResume, callback, context);
                } else {
                    owner.scheduler.postPrimaryDelayed(owner.liveTask, 10000L);
                }
            }
        } finally {
            owner.futureTracker.untrack (future);
        }
    }
}

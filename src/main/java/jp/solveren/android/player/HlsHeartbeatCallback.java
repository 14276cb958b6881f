/*
 * Handles the result of one HLS heartbeat request sent by HeartbeatManager: it stores the
 * response, takes the session cookie, reports the status to the comment listener and acts on the
 * ticket state. Results arriving when the manager is not RUNNING are dropped, and during
 * RESTARTING the last one to finish triggers the restart. Failure states are raised as
 * ExecutionException, which reopens the role listener and reaches the caller's error handler.
 */
package jp.solveren.android.player;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.a.a.a.a.e.status.StreamException;
import jp.a.a.a.a.e.status.StreamResult;
import jp.ixvito.client.sdk.common.ErrorType;
import jp.ixvito.client.sdk.common.ExecutionErrorHandler;
import jp.talrolor.client.lib.common.util.Logger;

class HlsHeartbeatCallback implements org.b.a.a.a_2 {
    final HeartbeatManager owner;
    final ExecutionErrorHandler callback;

    HlsHeartbeatCallback(HeartbeatManager owner, ExecutionErrorHandler callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(Future future) {
        // Marked finished before the state check so canRestart counts this request as done.
        owner.stateTracker.markHlsFinished();
        if (owner.state != HeartbeatState.RUNNING) {
            owner.futureTracker.untrack (future);
            if (owner.state == HeartbeatState.RESTARTING && owner.stateTracker.canRestart()) {
                owner.restartHeartbeat();
            }
            return;
        }

        try {
            owner.futureTracker.track (future);
            if (future.isCancelled()) {
                return;
            }

            // An active role listener means the result is ignored.
            if (owner.mListener.isActive()) {
                Logger.info(HeartbeatManager.TAG, "already have finished the role.");
                return;
            }

            final String PARAM_COOKIE = "Cookie";
            // Stored for HlsHeartbeatTask, which picks its next delay from it; a failed request
            // throws here and lands in the ExecutionException branch.
            owner.hlsResponse = (StreamResult) future.get();
            StreamResult response = owner.hlsResponse;

            // Cookieの取得はOKを待たない
            if (owner.mCookie == null || !owner.mCookieReceived) {
                // pause clears mCookieReceived, so the first response of each session replaces the
                // cookie.
                owner.mCookie = (String) response.getHeaders().get(PARAM_COOKIE);
                owner.mCookieReceived = true;
                owner.mListener.close();
            }

            if (owner.mCommentListener != null) {
                owner.mCommentListener.onCommentReceived(response.getState());
            }

            switch (response.getState()) {
                case OK:
                    // 初回のみ実行
                    if (!owner.mStarted) {
                        // mStarted makes HlsHeartbeatTask switch to 45 s; pause and stop clear
                        // mStarted but not okReceived.
                        owner.mStarted = true;
                        owner.okReceived = true;
                        owner.mListener.onParams(response.getHeaders ());
                        owner.mListener.onMessage(owner.mCookie);
                    }
                    break;
                case TICKET_EXPIRED:
                    owner.mListener.reset ();
                    // The whole heartbeat stops only if no OK has been seen; otherwise it keeps
                    // running.
                    if (!owner.okReceived) {
                        owner.clear();
                    }
                    break;
                case WAIT:
                    // なにもしない
                    break;
                case OUT:
                    Logger.warn(HeartbeatManager.TAG, "HLS heartbeat: Live busy");
                    // Reported as LIVE_BUSY through the ExecutionException branch below.
                    throw new ExecutionException(new StreamException(ErrorType.LIVE_BUSY));
                case CLOSED:
                    break;
                default:
                    // Any other state fails: CONVERSION_LIMIT maps to its own busy error, and a
                    // missing or other error code maps to LIVE_PLAY_FAILED.
                    if (response.getErrorCode () == null) {
                        Logger.debug(HeartbeatManager.TAG, "HLS heartbeat: Live play failed");
                        throw new ExecutionException(new StreamException(ErrorType.LIVE_PLAY_FAILED));
                    }
                    switch (response.getErrorCode ()) {
                        case CONVERSION_LIMIT:
                            Logger.warn(HeartbeatManager.TAG, "HLS heartbeat: conversion limit");
                            throw new ExecutionException(new StreamException(ErrorType.LIVE_BUSY_BY_CONVERSION_LIMIT));
                        default:
                            Logger.debug(HeartbeatManager.TAG, "HLS heartbeat: Live play failed");
                            throw new ExecutionException(new StreamException(ErrorType.LIVE_PLAY_FAILED));
                    }
            }
        } catch (InterruptedException e) {
            // Interruption is logged unless the future was cancelled, and it is not passed to the
            // error handler.
            if (!future.isCancelled ()) {
                Logger.error (HeartbeatManager.TAG, e.getMessage (), e);
            }
        } catch (ExecutionException e) {
            owner.mListener.open ();
            Logger.error (HeartbeatManager.TAG, e.getMessage (), e);
            if (callback != null) {
                callback.onExecutionError (e);
            }
        } finally {
            // Runs on every path, including the early returns.
            owner.futureTracker.untrack (future);
        }
    }
}

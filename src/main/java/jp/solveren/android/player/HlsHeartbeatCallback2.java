/*
 * Handles each completed heartbeat Future for a LegacyHeartbeatManager. It registers the future
 * with the manager's tracker, then skips cancelled futures and results that arrive while the role
 * listener reports active. Otherwise it reads a StreamResult, stores the first Cookie header, and
 * on the first OK state passes headers and cookie to the role listener. Failure states become
 * ExecutionExceptions wrapping a StreamException; the catch reopens the role listener and notifies
 * the error callback. The finally block untracks the future on every exit.
 */
package jp.solveren.android.player;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.a.a.a.a.e.status.StreamException;
import jp.a.a.a.a.e.status.StreamResult;
import jp.ixvito.client.sdk.common.ErrorType;
import jp.ixvito.client.sdk.common.ExecutionErrorHandler;
import jp.talrolor.client.lib.common.util.Logger;

class HlsHeartbeatCallback2 implements org.b.a.a.a_2 {

    final LegacyHeartbeatManager player;

    final ExecutionErrorHandler errorCallback;

    HlsHeartbeatCallback2(LegacyHeartbeatManager legacyManager, ExecutionErrorHandler callback) {
        player = legacyManager;
        errorCallback = callback;
    }

    @Override
    public void a(Future future) {
        try {
            // Tracking comes before the early returns so that the finally block's untrack always
            // pairs with it.
            player.futureTracker.track(future);
            if (future.isCancelled()) {
                return;
            }

            // Once the role listener reports active, later results are ignored without reading the
            // future.
            if (player.roleListener.isActive()) {
                Logger.info(LegacyHeartbeatManager.TAG, "already have finished the role.");
                return;
            }

            StreamResult result = (StreamResult) future.get();
            // The cookie is taken only while the field is null. If the header value is null, the
            // field stays null and the next result repeats this step and closes the listener
            // again.
            if (player.cookie == null) {
                player.cookie = (String) result.getHeaders().get("Cookie");
                player.cookieReceived = true;
                player.roleListener.close();
            }

            // The status listener sees every state, failing ones included, before the switch
            // decides whether to throw.
            if (player.statusListener != null) {
                player.statusListener.onCommentReceived(result.getState());
            }
            switch (result.getState()) {
                case OK:
                    // The started flag makes the OK hand-off happen once; later OK results only
                    // break.
                    if (!player.started) {
                        player.started = true;
                        player.roleListener.onParams(result.getHeaders());
                        player.roleListener.onMessage(player.cookie);
                        break;
                    }
                    break;
                case WAIT:
                case CLOSED:
                    break;
                // These throws are caught by the ExecutionException handler below, the same path
                // as a failure from future.get().
                case OUT:
                    Logger.warn(LegacyHeartbeatManager.TAG, "HLS heartbeat: Live busy");
                    throw new ExecutionException(new StreamException(ErrorType.LIVE_BUSY));
                default:
                    // A failing state with no error code maps to LIVE_PLAY_FAILED.
                    // CONVERSION_LIMIT is the only code given its own error type.
                    if (result.getErrorCode() == null) {
                        Logger.debug(LegacyHeartbeatManager.TAG, "HLS heartbeat: Live play failed");
                        throw new ExecutionException(new StreamException(ErrorType.LIVE_PLAY_FAILED));
                    }

                    switch (result.getErrorCode()) {
                        case CONVERSION_LIMIT:
                            Logger.warn(LegacyHeartbeatManager.TAG, "HLS heartbeat: conversion limit");
                            throw new ExecutionException(new StreamException(ErrorType.LIVE_BUSY_BY_CONVERSION_LIMIT));
                        default:
                            Logger.debug(LegacyHeartbeatManager.TAG, "HLS heartbeat: Live play failed");
                            throw new ExecutionException(new StreamException(ErrorType.LIVE_PLAY_FAILED));
                    }
            }
        } catch (InterruptedException e) {
            // An interrupt is only logged, and only when the future was not cancelled; the error
            // callback is not called.
            if (!future.isCancelled()) {
                Logger.error(LegacyHeartbeatManager.TAG, e.getMessage(), e);
            }
        } catch (ExecutionException e) {
            // Every execution failure reopens the role listener before reporting, and the callback
            // is optional.
            player.roleListener.open();
            Logger.error(LegacyHeartbeatManager.TAG, e.getMessage(), e);
            if (errorCallback != null) {
                errorCallback.onExecutionError(e);
            }
        } finally {
            player.futureTracker.untrack(future);
        }
    }
}

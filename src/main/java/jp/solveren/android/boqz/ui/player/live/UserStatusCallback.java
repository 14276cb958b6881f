/*
 * Handles the user-status future in the startup chain that onPlayerReady sets up. A Boolean result
 * is stored as the fragment's premiumStatus, and loadProgram then starts the stream for liveId.
 * Failures go to onPrepareError. The future is registered in pendingPromises only while it is
 * being handled.
 */
package jp.solveren.android.boqz.ui.player.live;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;

import org.b.a.a.a_2;

class UserStatusCallback implements a_2 {

    /**
     * LivePlayerFragment
     */
    final LivePlayerFragment owner;

    /**
     * 放送ID
     */
    final String liveId;

    /**
     * コンストラクタ
     *
     * @param owner LivePlayerFragment
     * @param liveId 放送ID
     */
    UserStatusCallback(LivePlayerFragment owner, String liveId) {
        this.owner = owner;
        this.liveId = liveId;
    }

    @Override
    public void a(Future future) {
        try {
            // The future is tracked while it is handled and released in finally, whatever the outcome.
            this.owner.pendingPromises.track(future);
            // A cancelled future ends quietly without starting the stream.
            if (future.isCancelled()) {
                return;
            }
            Logger.info(LivePlayerFragment.TAG, "ProviderUserStatus" + future.get());
            // The result must be a Boolean. premiumStatus is set before loadProgram, so
            // applyContent sees the value for this program.
            this.owner.premiumStatus = (Boolean) future.get();
            this.owner.loadProgram(this.liveId);

        } catch (InterruptedException e) {
            // An interrupt that comes with cancellation is not reported; any other interrupt is
            // treated as a preparation error.
            if (!future.isCancelled()) {
                Logger.error(LivePlayerFragment.TAG, e.getMessage(), e);
                this.owner.onPrepareError(e);
            }
        } catch (ExecutionException e) {
            Logger.error(LivePlayerFragment.TAG, e.getMessage(), e);
            this.owner.onPrepareError(e);
        } finally {
            this.owner.pendingPromises.untrack(future);
        }
    }

}

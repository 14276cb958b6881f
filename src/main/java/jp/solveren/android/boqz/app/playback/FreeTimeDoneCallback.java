/*
 * Success handler for TrialTimer's free-time fetch: it copies the free ranges and the trial limit
 * for the configured non-member play-info id into the timer, then resolves the timer's deferred
 * with the fetched source.
 */
package jp.solveren.android.boqz.app.playback;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.api.playtime.PlayTimeSource;

import org.jdeferred.DoneCallback;

class FreeTimeDoneCallback implements DoneCallback {
    final BoqzDeferredObject deferred;
    final TrialTimer owner;

    FreeTimeDoneCallback(TrialTimer owner, BoqzDeferredObject deferred) {
        this.owner = owner;
        this.deferred = deferred;
    }

    public void handleFreeTime(PlayTimeSource playTimeSource) {
        owner.freeTimeRanges = playTimeSource.getFreeRanges(owner.settings.getNonmemberPlayInfoId());
        owner.trialLimit = playTimeSource.getSeconds(owner.settings.getNonmemberPlayInfoId());
        deferred.resolve(playTimeSource);
    }

    @Override
    public void onDone(Object result) {
        // The cast assumes the fetch resolves with a PlayTimeSource.
        this.handleFreeTime((PlayTimeSource) result);
    }
}

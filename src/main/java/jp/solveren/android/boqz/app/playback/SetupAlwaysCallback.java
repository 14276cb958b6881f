/*
 * Final step of TrialTimer.startTrial; it runs whether the chain resolved or rejected, marks the
 * timer as set up and resolves the caller's deferred with true.
 */
package jp.solveren.android.boqz.app.playback;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;

class SetupAlwaysCallback implements AlwaysCallback {
    final BoqzDeferredObject deferred;
    final TrialTimer owner;

    SetupAlwaysCallback(TrialTimer owner, BoqzDeferredObject deferred) {
        this.owner = owner;
        this.deferred = deferred;
    }

    /**
     * State and rejection are ignored, so a failed load still counts as setup, and the timer then
     * runs with whatever values it holds.
     */
    public void handleAlways(Promise.State state, Boolean resolved, Throwable rejected) {
        this.owner.setup = true;
        this.deferred.resolve(true);
    }

    @Override
    public void onAlways(Promise.State state, Object resolved, Object rejected) {
        this.handleAlways(state, (Boolean) resolved, (Throwable) rejected);
    }
}

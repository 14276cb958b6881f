/*
 * Failure handler for the free-time fetch; it resolves instead of rejecting, so trial setup
 * continues with the timer's existing ranges and default limit.
 */
package jp.solveren.android.boqz.app.playback;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.FailCallback;

class PlayTimeFailCallback implements FailCallback {
    final TrialTimer owner;
    final BoqzDeferredObject deferred;

    PlayTimeFailCallback(TrialTimer owner, BoqzDeferredObject deferred) {
        this.owner = owner;
        this.deferred = deferred;
    }

    public void handleFailure(Throwable error) {
        deferred.resolve(null);
    }

    @Override
    public void onFail(Object error) {
        handleFailure((Throwable) error);
    }
}

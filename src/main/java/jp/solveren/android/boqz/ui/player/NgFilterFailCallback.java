/*
 * Handles a failed NG word filter load by logging it and then resolving, not rejecting, the given
 * deferred with null, so chained done callbacks still run and receive null.
 */
package jp.solveren.android.boqz.ui.player;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.FailCallback;

class NgFilterFailCallback implements FailCallback<Throwable> {

    private final AbstractPlayerFragment player;
    private final BoqzDeferredObject deferred;

    NgFilterFailCallback(AbstractPlayerFragment player, BoqzDeferredObject deferred) {
        this.player = player;
        this.deferred = deferred;
    }

    @Override
    public void onFail(Throwable throwable) {
        Logger.info(AbstractPlayerFragment.logTag, "can not load ng filter.");
        // The throwable is discarded, so waiters can tell a failed load from a successful one only
        // by the null value.
        deferred.resolve(null);
    }
}

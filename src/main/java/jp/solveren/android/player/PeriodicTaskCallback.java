/*
 * Completion callback for the periodic fetchAll that calls get() only to surface failures: the
 * value is discarded, execution failures are logged, and an interrupt is logged unless the future
 * was cancelled.
 */
package jp.solveren.android.player;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

class PeriodicTaskCallback implements a_2 {
    final PeriodicTask owner;

    PeriodicTaskCallback(PeriodicTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(Future future) {
        try {
            future.get();
        } catch (InterruptedException interruptedException) {
            if (!future.isCancelled()) {
                Logger.error(PlayerController2.TAG, interruptedException.getMessage(), interruptedException);
            }
        } catch (ExecutionException executionException) {
            Logger.error(PlayerController2.TAG, executionException.getMessage(), executionException);
        }
    }
}

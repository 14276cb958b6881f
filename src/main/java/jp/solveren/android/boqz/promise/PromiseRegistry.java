/*
 * Tracks pending ClearablePromises alongside the futures handled by FutureTracker. Each added
 * promise removes itself through RegistryRemover when it settles. cancelAll drains the list,
 * clearing each promise's callbacks, before cancelling the tracked futures.
 */
package jp.solveren.android.boqz.promise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.talrolor.client.lib.common.util.FutureTracker;

public class PromiseRegistry extends FutureTracker {

    private final List pendingCallbacks = Collections.synchronizedList(new ArrayList());

    public synchronized void addCallback(ClearablePromise callback) {
        // A promise already tracked is ignored, so it never gets a second remover.
        if (pendingCallbacks.contains(callback)) {
            return;
        }
        // After the registry is closed, a new promise is not tracked. Its callbacks are cleared at
        // once instead.
        if (isClosed()) {
            callback.clearCallbacks();
        } else {
            pendingCallbacks.add(callback);
            callback.always(new RegistryRemover(this, callback));
        }
    }

    public synchronized void removeCallback(ClearablePromise callback) {
        pendingCallbacks.remove(callback);
    }

    @Override
    public synchronized void cancelAll() {
        while (!pendingCallbacks.isEmpty()) {
            ClearablePromise callback = (ClearablePromise) pendingCallbacks.remove(0);
            callback.clearCallbacks();
        }
        super.cancelAll();
    }
}

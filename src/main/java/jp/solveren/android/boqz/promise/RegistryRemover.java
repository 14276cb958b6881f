/*
 * An always-callback that removes one promise from its PromiseRegistry when that promise settles,
 * whether it is resolved or rejected.
 */
package jp.solveren.android.boqz.promise;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;

class RegistryRemover implements AlwaysCallback {
    final PromiseRegistry registry;
    final ClearablePromise callback;

    RegistryRemover(PromiseRegistry registry, ClearablePromise callback) {
        this.registry = registry;
        this.callback = callback;
    }

    public void handleAlways(Promise.State resolved, Object result, Throwable rejection) {
        // Locking the registry uses the same monitor as its synchronized methods, so removal
        // cannot interleave with addCallback or cancelAll.
        synchronized (registry) {
            registry.removeCallback(callback);
        }
    }

    @Override
    public void onAlways(Promise.State state, Object o, Object o1) {
        this.handleAlways(state, o, ((Throwable) o1));
    }
}

/*
 * Done handler for an uncached NgWord load. It stores the loaded filter in CachedNgWordLoader's
 * static cache, then resolves the caller's deferred with it.
 */
package jp.solveren.android.boqz.comment.ngword;

import org.jdeferred.DoneCallback;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

class CachedNgWordCallback implements DoneCallback {
    final CachedNgWordLoader owner;
    final BoqzDeferredObject deferred;

    CachedNgWordCallback(CachedNgWordLoader owner, BoqzDeferredObject deferred) {
        this.owner = owner;
        this.deferred = deferred;
    }

    public void handleFilter(NgWordFilter filter) {
        // The cache is written before resolve, so any code triggered by the resolution already
        // sees the cached filter.
        CachedNgWordLoader.cache = filter;
        this.deferred.resolve(filter);
    }

    @Override
    public void onDone(Object data) { this.handleFilter((NgWordFilter)data); }
}

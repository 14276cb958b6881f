/*
 * Puts a process-wide memo in front of NgWordLoader. Once a load succeeds, the filter is kept in a
 * static field. Later calls resolve a new deferred from that field without issuing a request.
 */
package jp.solveren.android.boqz.comment.ngword;

import jp.solveren.android.boqz.api.request.FactoryProvider;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;

public class CachedNgWordLoader extends NgWordLoader {

    // Shared across all instances once loaded.
    static NgWordFilter cache;

    public CachedNgWordLoader(FactoryProvider factory) {
        super(factory);
    }

    @Override
    public ClearablePromise loadNgWords() {
        BoqzDeferredObject result = new BoqzDeferredObject();

        if (cache != null) {
            result.resolve(cache);
        } else {
            // Only success goes through CachedNgWordCallback. A failure is forwarded to result and
            // leaves cache null, so a later call tries the request again.
            super.loadNgWords()
                .done(new CachedNgWordCallback(this, result))
                .fail(result);
        }

        return result;
    }

}

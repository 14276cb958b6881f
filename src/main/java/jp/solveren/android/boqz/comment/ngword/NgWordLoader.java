/*
 * Fetches the NgWord JSON resource through the provider's fallback factory and turns it into a
 * filter. The request's promise feeds NgWordParseCallback, which resolves the returned deferred
 * with an NgWordList.
 */
package jp.solveren.android.boqz.comment.ngword;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.request.FactoryProvider;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;

public class NgWordLoader {

    private FactoryProvider source;
    public NgWordLoader(FactoryProvider factory) {
        this.source = factory;
    }

    public ClearablePromise loadNgWords() {
        ClearablePromise deferred = source.getFallbackFactory().createJsonRequest(R.string.cewebNgWord);
        BoqzDeferredObject result = new BoqzDeferredObject();
        deferred
            .done(new NgWordParseCallback(this, result))
            .fail(result);
        return result;
    }

}

/*
 * Requests the easy comment word JSON through the fallback factory and returns a separate deferred
 * that resolves with the parsed, content-type filtered groups or fails when the request fails.
 */
package jp.solveren.android.boqz.api.easycomment;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.api.request.FactoryProvider;

/**
 * easy comment word source request
 */
public abstract class WordListSource implements WordListProvider {
    private final FactoryProvider builder;
    final WordGroupsParser listParser;

    public WordListSource(final FactoryProvider builder, final ContentType contentType) {
        this.builder = builder;
        this.listParser = new WordGroupsParser(contentType);
    }

    @Override
    public ClearablePromise load() {
        ClearablePromise promise = builder.getFallbackFactory().createJsonRequest(R.string.easyCommentWord);
        BoqzDeferredObject deferred = new BoqzDeferredObject();
        // The deferred itself is the fail handler, so request failures pass through unparsed.
        promise.done(new WordListCallback(this, deferred)).fail(deferred);
        return deferred;
    }
}

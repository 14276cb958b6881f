/*
 * Reads the four basic settings through the fallback factory in parallel. It returns its own
 * deferred, which BasicDoneCallback resolves with a BasicCommentSetting or BasicRejectCallback
 * rejects. Save methods inherited from SettingsWriter write the same keys.
 */
package jp.solveren.android.boqz.setting.basic;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.setting.SettingsWriter;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.api.request.ApiRequestFactory;
import jp.solveren.android.boqz.api.request.FactoryProvider;

import org.jdeferred.android.AndroidDeferredManager;

public class BasicSettingsLoader extends SettingsWriter {

    private static final String logTag = BasicSettingsLoader.class.getSimpleName();

    public BasicSettingsLoader(FactoryProvider store) {
        super(store);
    }

    public ClearablePromise load() {
        // The caller gets this deferred rather than the joined promise, so it receives a built
        // setting instead of raw results.
        BoqzDeferredObject deferred = new BoqzDeferredObject();
        ApiRequestFactory factory = store.getFallbackFactory();
        // The order of these requests fixes the result indexes read in BasicDoneCallback, so
        // reordering here means reordering there.
        new AndroidDeferredManager().when(
                factory.createBooleanRequest(R.string.isCewebNgFilterEnabled),
                factory.createStringRequest(R.string.commentDisplayMode),
                factory.createStringRequest(R.string.commentDisplayTime),
                factory.createStringRequest(R.string.commentVolume)
        ).done(new BasicDoneCallback(this, deferred)).fail(new BasicRejectCallback(this, deferred));
        // Returned before any request finishes; it settles later in one of the callbacks.
        return deferred;
    }
}

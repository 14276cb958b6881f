/*
 * Reads the four shared comment settings plus the repeat-play flag in parallel. It returns its own
 * deferred, which RepeatDoneCallback resolves with a RepeatCommentSetting or RepeatRejectCallback
 * rejects. The inherited saveAll writes only the four shared keys, so the repeat flag is persisted
 * separately through saveRepeatPlay.
 */
package jp.solveren.android.boqz.setting.repeat;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.setting.SettingsWriter;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.api.request.ApiRequestFactory;
import jp.solveren.android.boqz.api.request.FactoryProvider;

import org.jdeferred.android.AndroidDeferredManager;

public class RepeatSettingsLoader extends SettingsWriter {

    private static final String logTag = RepeatSettingsLoader.class.getSimpleName();

    public RepeatSettingsLoader(FactoryProvider store) {
        super(store);
    }

    public ClearablePromise load() {
        BoqzDeferredObject deferred = new BoqzDeferredObject();
        ApiRequestFactory factory = store.getFallbackFactory();
        // The request order fixes the indexes read in RepeatDoneCallback; the repeat flag must
        // stay last, at index 4.
        new AndroidDeferredManager().when(
                factory.createBooleanRequest(R.string.isCewebNgFilterEnabled),
                factory.createStringRequest(R.string.commentDisplayMode),
                factory.createStringRequest(R.string.commentDisplayTime),
                factory.createStringRequest(R.string.commentVolume),
                factory.createBooleanRequest(R.string.isRepeatPlay)
        ).done(new RepeatDoneCallback(this, deferred))
                .fail(new RepeatRejectCallback(this, deferred));
        // Returned unsettled; the callbacks resolve or reject it once all requests finish or one
        // fails.
        return deferred;
    }

    /**
     * Writes the key that load reads at index 4. Saving a RepeatSetting in full therefore needs
     * both saveAll and this call.
     */
    public ClearablePromise saveRepeatPlay(boolean isRepeatPlay) {
        return store.getFallbackFactory().createBooleanWriteRequest(R.string.isRepeatPlay, isRepeatPlay);
    }
}

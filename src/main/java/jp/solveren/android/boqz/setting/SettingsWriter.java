/*
 * Writes comment settings through the fallback factory of a FactoryProvider, keying each value by
 * a string resource id. Enum values are stored as their code strings and the NG filter as a
 * boolean, so loaders can rebuild them with fromCode. saveAll starts the four writes together and
 * joins them with jdeferred's when, so its promise succeeds once all four writes succeed and fails
 * if any one fails. Subclasses add a load method that reads the same keys back.
 */
package jp.solveren.android.boqz.setting;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.comment.DisplayDuration;
import jp.solveren.android.boqz.comment.StreamQuality;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.api.request.FactoryProvider;

import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;

public abstract class SettingsWriter {

    private static final String logTag = SettingsWriter.class.getSimpleName();

    /**
     * Protected so subclass loaders read through the same factory that these methods write with.
     */
    protected final FactoryProvider store;

    public SettingsWriter(FactoryProvider store) {
        this.store = store;
    }

    public ClearablePromise saveDisplayMode(CommentDisplayMode displayMode) {
        // Only the code string is stored; CommentDisplayMode.fromCode turns it back into the mode
        // on load.
        return store.getFallbackFactory().createStringWriteRequest(R.string.commentDisplayMode, displayMode.getCode());
    }

    public ClearablePromise saveDisplayTime(DisplayDuration displayTime) {
        return store.getFallbackFactory().createStringWriteRequest(R.string.commentDisplayTime, displayTime.getCode());
    }

    public ClearablePromise saveVolume(StreamQuality volume) {
        return store.getFallbackFactory().createStringWriteRequest(R.string.commentVolume, volume.getCode());
    }

    public ClearablePromise saveNgFilterEnabled(boolean enabled) {
        return store.getFallbackFactory().createBooleanWriteRequest(R.string.isCewebNgFilterEnabled, enabled);
    }

    /**
     * The score level is not written here; both loaders always rebuild it as STRONG.
     */
    public Promise saveAll(CommentSetting setting) {
        ClearablePromise ngFilterEnabledP = saveNgFilterEnabled(setting.isNgFilterEnabled());
        ClearablePromise displayTimeP = saveDisplayTime(setting.getDisplayTime());
        ClearablePromise volumeP = saveVolume(setting.getVolume());
        ClearablePromise displayModeP = saveDisplayMode(setting.getCommentDisplayMode());

        // Results arrive in argument order: filter, time, volume, mode. This differs from the read
        // order used by the loaders, which is harmless because nothing here reads these results.
        return new AndroidDeferredManager().when(ngFilterEnabledP, displayTimeP, volumeP, displayModeP);
    }
}

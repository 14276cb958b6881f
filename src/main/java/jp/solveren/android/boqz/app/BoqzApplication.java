/*
 * Keeps the running Application in a static field for global lookup and offers a setup routine
 * that silences logging, clears the trial session flag and points the thumbnail cache at internal
 * storage. onCreate only records the instance, so initialize must be called separately.
 */
package jp.solveren.android.boqz.app;

import android.app.Application;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.app.cache.ThumbnailCache;
import jp.solveren.android.boqz.app.playback.TrialTimer;
import jp.solveren.android.executor.SilentLogger;

public class BoqzApplication extends Application {
    protected static final String TAG = BoqzApplication.class.getSimpleName();
    private static BoqzApplication instance;

    public static BoqzApplication getInstance() {
        return instance;
    }

    public void initialize() {
        Logger.setLogger(new SilentLogger());

        // Clearing the static flag makes the next TrialTimer setup run the reset check and
        // last-record write again instead of skipping them.
        TrialTimer.sessionActive = false;

        // ThumbnailCacheに対してCache用のルートPathを設定
        String rootPath = this.getFilesDir().getAbsolutePath();
        ThumbnailCache.getInstance().setRootPath(rootPath);

        Logger.info(TAG, "launch");
    }

    @Override
    public void onCreate() {
        instance = this;
    }

    @Override
    public void onLowMemory() {
    }
}

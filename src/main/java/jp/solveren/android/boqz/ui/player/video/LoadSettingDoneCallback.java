/*
 * Passes a successful repeat-setting load on to a separate deferred: the loaded RepeatSetting is
 * logged and then used, unchanged, to resolve the deferred given at construction.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.setting.repeat.RepeatSetting;

import jp.talrolor.client.lib.common.util.Logger;

import org.jdeferred.DoneCallback;

class LoadSettingDoneCallback implements DoneCallback {

    final VideoPlayerFragment owner;
    /**
     * Deferred that the caller of the load waits on; it is resolved with the loaded setting.
     */
    final BoqzDeferredObject deferred;

    LoadSettingDoneCallback(VideoPlayerFragment owner, BoqzDeferredObject deferred) {
        this.owner = owner;
        this.deferred = deferred;
    }

    public void onSettingLoaded(RepeatSetting result) {
        Logger.info(VideoPlayerFragment.TAG, "loadSetting onDone");
        deferred.resolve(result);
    }

    @Override
    public void onDone(Object result) {
        onSettingLoaded((RepeatSetting) result);
    }
}

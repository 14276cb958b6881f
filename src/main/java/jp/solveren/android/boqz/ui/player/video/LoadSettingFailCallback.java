/*
 * Handles a failed repeat-setting load without failing the caller. It shows a load-failed toast,
 * saves a newly constructed RepeatCommentSetting through the fragment's loader, and resolves the
 * shared deferred with that same object, so whoever waits gets that setting instead of a
 * rejection.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.setting.repeat.RepeatCommentSetting;
import jp.solveren.android.boqz.ui.toast.BoqzToast;

import jp.talrolor.client.lib.common.util.Logger;

import org.jdeferred.FailCallback;

class LoadSettingFailCallback implements FailCallback {
    final VideoPlayerFragment owner;
    final BoqzDeferredObject deferred;

    LoadSettingFailCallback(VideoPlayerFragment owner, BoqzDeferredObject deferred) {
        this.owner = owner;
        this.deferred = deferred;
    }

    public void onLoadFailed(Throwable throwable) {
        Logger.info(VideoPlayerFragment.TAG, "loadSetting onFail");
        int msgResId = R.string.setting_load_failed;
        String msg = owner.getString(msgResId);
        BoqzToast.create(owner.getActivity(), msg, 5000).show();

        RepeatCommentSetting repeatSetting = new RepeatCommentSetting();
        // The save's failure only shows a second toast through SaveFailRejectCallback; the
        // deferred is resolved next, without waiting on the save's outcome.
        owner.repeatSettingsLoader.saveAll(repeatSetting).fail(new SaveFailRejectCallback(this));
        deferred.resolve(repeatSetting);
    }

    @Override
    public void onFail(Object result) {
        onLoadFailed((Throwable) result);
    }
}

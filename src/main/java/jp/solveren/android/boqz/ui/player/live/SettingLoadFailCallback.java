/*
 * Failure side of the settings load in createPlayerInfoPromise. The user sees a
 * setting_load_failed toast, a default BasicCommentSetting is saved through contentProvider, and
 * the outer deferred is resolved with those defaults, so startup goes on with default settings
 * instead of failing.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.setting.basic.BasicCommentSetting;
import jp.solveren.android.boqz.ui.toast.BoqzToast;

import org.jdeferred.FailCallback;

class SettingLoadFailCallback implements FailCallback {

    /**
     * LivePlayerFragment
     */
    final LivePlayerFragment owner;

    /**
     * 完了用Deferred
     */
    final BoqzDeferredObject deferred;

    /**
     * コンストラクタ
     *
     * @param owner LivePlayerFragment
     * @param deferred 完了用Deferred
     */
    SettingLoadFailCallback(LivePlayerFragment owner, BoqzDeferredObject deferred) {
        this.owner = owner;
        this.deferred = deferred;
    }

    @Override
    public void onFail(Object result) {
        this.onSettingLoadFailed((Throwable) result);
    }

    /**
     * BasicSettingContract読み込み失敗Callbackの実装
     *
     * @param e Throwable
     */
    public void onSettingLoadFailed(Throwable e) {
        String message = owner.getString(R.string.setting_load_failed);
        BoqzToast.create(owner.getAppContext(), message, 5000).show();

        BasicCommentSetting initSetting = new BasicCommentSetting();
        this.owner.contentProvider.saveAll(initSetting).fail(new SettingSaveFailCallback(this));
        // Resolution does not wait for the save; a failed save only adds a toast through
        // SettingSaveFailCallback.
        this.deferred.resolve(initSetting);
    }
}

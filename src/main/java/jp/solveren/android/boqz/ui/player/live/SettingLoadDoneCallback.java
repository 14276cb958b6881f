/*
 * Success side of the settings load in createPlayerInfoPromise. The loaded BasicSettingContract
 * resolves the outer BoqzDeferredObject that the fragment returned, so code waiting on the
 * player-info promise receives the stored settings.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.setting.basic.BasicSettingContract;

import org.jdeferred.DoneCallback;

/**
 * BasicCommentSettingの読み込み成功Callback.
 */
class SettingLoadDoneCallback implements DoneCallback {

    /**
     * LivePlayerFragment
     */
    final LivePlayerFragment owner;

    /**
     * 完了用Deferred
     */
    final BoqzDeferredObject deferred;


    SettingLoadDoneCallback(LivePlayerFragment owner, BoqzDeferredObject deferred) {
        this.owner = owner;
        this.deferred = deferred;
    }

    /**
     * BasicCommentSettingの読み込み成功Callbackの実装
     *
     * @param set BasicCommentSetting
     */
    public void onSettingLoaded(BasicSettingContract set) {
        this.deferred.resolve(set);
    }

    @Override
    public void onDone(Object result) {
        // The loader's result must be a BasicSettingContract for this cast.
        this.onSettingLoaded((BasicSettingContract) result);
    }
}

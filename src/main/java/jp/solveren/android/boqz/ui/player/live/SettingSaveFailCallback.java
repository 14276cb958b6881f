/*
 * Reports a failed save of the default comment settings that SettingLoadFailCallback wrote,
 * showing a setting_save_failed toast through the parent's owner fragment.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.toast.BoqzToast;

import org.jdeferred.FailCallback;
import org.jdeferred.multiple.OneReject;

class SettingSaveFailCallback implements FailCallback {

    /**
     * SettingLoadFailCallback
     */
    final SettingLoadFailCallback parent;

    /**
     * コンストラクタ
     *
     * @param parent SettingLoadFailCallback
     */
    SettingSaveFailCallback(SettingLoadFailCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFail(Object result) {
        // The rejection is cast to jdeferred's OneReject, the rejection type of a combined
        // promise; its content is not used.
        this.onSaveFailed((OneReject) result);
    }

    /**
     *  CommentSetting保存時エラーの実装
     *
     * @param oneReject OneReject
     */
    public void onSaveFailed(OneReject oneReject) {
        String message = this.parent.owner.getResources().getString(R.string.setting_save_failed);
        BoqzToast.create(this.parent.owner.getAppContext(), message, 5000).show();
    }
}

/*
 * Reached when saving the replacement settings after a failed load also fails. It gets to the
 * fragment through the parent LoadSettingFailCallback and shows a setting-save-failed toast.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.toast.BoqzToast;

import org.jdeferred.FailCallback;
import org.jdeferred.multiple.OneReject;

class SaveFailRejectCallback implements FailCallback {
    final LoadSettingFailCallback parent;

    SaveFailRejectCallback(LoadSettingFailCallback parent) {
        this.parent = parent;
    }

    public void onSaveError(OneReject rejectResult) {
        int unregisteredMsgResId = R.string.setting_save_failed;
        String unregisteredMsg = parent.owner.getResources().getString(unregisteredMsgResId);
        BoqzToast.create(parent.owner.getActivity(), unregisteredMsg, 5000).show();
    }

    @Override
    public void onFail(Object rejectResult) {
        // The rejection is cast to jdeferred's OneReject, which describes one failed promise among
        // several; its contents are not read.
        onSaveError((OneReject) rejectResult);
    }
}

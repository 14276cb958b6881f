/*
 * Shows a setting-save-failed toast when a settings save promise fails; the failure is cast to
 * Throwable but otherwise ignored.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.toast.BoqzToast;

import org.jdeferred.FailCallback;

class SettingSaveFailCallback implements FailCallback {
    final VideoPlayerFragment owner;

    SettingSaveFailCallback(VideoPlayerFragment owner) {
        this.owner = owner;
    }

    public void showSaveError(Throwable throwable) {
        int msgResId = R.string.setting_save_failed;
        String msg = owner.getResources().getString(msgResId);
        BoqzToast.create(owner.getActivity(), msg, 5000).show();
    }

    @Override
    public void onFail(Object result) {
        // A rejection value that is not a Throwable fails this cast with ClassCastException.
        showSaveError((Throwable) result);
    }
}

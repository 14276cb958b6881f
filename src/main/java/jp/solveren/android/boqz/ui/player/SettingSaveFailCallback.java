/*
 * Reports a failed settings save by showing a toast with the setting_save_failed string taken from
 * the player's resources.
 */
package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.toast.BoqzToast;

import org.jdeferred.FailCallback;

class SettingSaveFailCallback implements FailCallback<Throwable> {

    private final AbstractPlayerFragment player;

    SettingSaveFailCallback(AbstractPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onFail(Throwable throwable) {
        final String message = player.getResources().getString(R.string.setting_save_failed);
        // The throwable is not inspected, so every failure produces the same message.
        BoqzToast.create(player.context, message, 5000).show();
    }
}

/*
 * Failure handler for premium registration that shows an OK-only error dialog through the
 * fragment's loginFormController.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.ui.dialog.ButtonType;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;

import org.jdeferred.FailCallback;

class RegisterFailCallback implements FailCallback {
    final PremiumCheckListener owner;

    RegisterFailCallback(PremiumCheckListener owner) {
        this.owner = owner;
    }

    public void showRegisterError(Throwable throwable) {
        Logger.debug(LivePlayerFragment.TAG, "create LivePremiumRegisterDialog");
        // The dialog shows only the fixed register_dialog_error text; the throwable's details do
        // not reach it.
        CommonDialog dialog = new CommonDialog(this.owner.owner.getAppContext(), ButtonType.OK, null, this.owner.owner.getString(R.string.register_dialog_error), null);
        this.owner.owner.loginFormController.showDialog(dialog);
    }

    @Override
    public void onFail(Object throwable) {
        // Casts the failure value to Throwable, so the promise must reject with one.
        this.showRegisterError((Throwable)throwable);
    }
}

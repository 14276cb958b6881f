/*
 * Cancel listener for the premium registration dialog that PremiumRegisterDoneCallback shows. It
 * reaches the fragment through that callback's owner and removes the current playlist item when
 * the dialog is cancelled.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.content.DialogInterface;

class PremiumRegisterCancelListener implements DialogInterface.OnCancelListener {

    /**
     * PremiumRegisterDoneCallback
     */
    final PremiumRegisterDoneCallback premiumDoneCallback;

    /**
     * コンストラクタ
     *
     * @param premiumDoneCallback PremiumRegisterDoneCallback
     */
    PremiumRegisterCancelListener(PremiumRegisterDoneCallback premiumDoneCallback) {
        this.premiumDoneCallback = premiumDoneCallback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.premiumDoneCallback.owner.removeCurrentItem();
    }

}

/*
 * Dismiss listener for the error dialog that PremiumRejectFailCallback builds. Whenever that
 * dialog is dismissed, it removes the current playlist item through the fail callback's owner.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.content.DialogInterface;

class PremiumRejectDismissListener implements DialogInterface.OnDismissListener {

    /**
     * PremiumRejectFailCallback
     */
    final PremiumRejectFailCallback registerFailCallback;

    /**
     * コンストラクタ
     *
     * @param registerFailCallback PremiumRejectFailCallback
     */
    PremiumRejectDismissListener(PremiumRejectFailCallback registerFailCallback) {
        this.registerFailCallback = registerFailCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.registerFailCallback.owner.removeCurrentItem();
    }

}

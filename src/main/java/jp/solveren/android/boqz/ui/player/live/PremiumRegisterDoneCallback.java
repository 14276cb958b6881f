/*
 * Success handler for the premium registration flow that LivePlayerFragment.showLoginForm starts.
 * The result is cast to LiveRejectPremiumRegisterDialog and stored in the fragment's errorDialog
 * so releaseSession can dismiss it. It is then filled with fetchData, given a cancel listener that
 * removes the current item, and shown.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.solveren.android.boqz.ui.dialog.register.premium.LiveRejectPremiumRegisterDialog;

import org.jdeferred.DoneCallback;

class PremiumRegisterDoneCallback implements DoneCallback {

    final LivePlayerFragment owner;

    PremiumRegisterDoneCallback(LivePlayerFragment owner) {
        this.owner = owner;
    }

    /**
     * プレミアム会員登録ダイアログを表示する.
     * 成功時
     *
     * @param premiumRegisterDialog プレミアム会員登録ダイアログ
     */
    public void onPremiumDialogReady(LiveRejectPremiumRegisterDialog premiumRegisterDialog){
        this.owner.errorDialog = premiumRegisterDialog;
        premiumRegisterDialog.fetchData();
        premiumRegisterDialog.setOnCancelListener(
                new PremiumRegisterCancelListener(this)
        );
        premiumRegisterDialog.show();
    }

    @Override
    public void onDone(Object result) {
        this.onPremiumDialogReady((LiveRejectPremiumRegisterDialog)result);
    }
}

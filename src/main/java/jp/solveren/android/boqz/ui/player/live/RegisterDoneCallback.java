/*
 * Success handler for premium registration. The promise value must be a
 * LiveMemberPremiumRegisterDialog, which is shown through the fragment's loginFormController.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.solveren.android.boqz.ui.dialog.register.premium.LiveMemberPremiumRegisterDialog;

import org.jdeferred.DoneCallback;

class RegisterDoneCallback implements DoneCallback {
    final PremiumCheckListener owner;

    RegisterDoneCallback(PremiumCheckListener owner) {
        this.owner = owner;
    }

    public void showRegisteredDialog(LiveMemberPremiumRegisterDialog dialog) {
        owner.owner.loginFormController.showRegisterDialog(dialog);
    }

    @Override
    public void onDone(Object dialog) {
        // A value of any other type throws ClassCastException here.
        showRegisteredDialog((LiveMemberPremiumRegisterDialog)dialog);
    }
}

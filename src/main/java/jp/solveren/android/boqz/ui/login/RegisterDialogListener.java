/*
 * Result listener attached to the register dialog by RegisterDoneCallback; choosing login does
 * nothing, while a register URL is passed on to the player and the fragment closes.
 */
package jp.solveren.android.boqz.ui.login;

import jp.solveren.android.boqz.api.player.PlayerCommandApi;
import jp.solveren.android.boqz.api.player.PlayerNotifier;
import jp.solveren.android.boqz.ui.dialog.register.normal.DialogResultListener;

class RegisterDialogListener implements DialogResultListener {

    final RegisterDoneCallback doneCallback;

    RegisterDialogListener(RegisterDoneCallback doneCallback) {
        this.doneCallback = doneCallback;
    }

    @Override
    public void onLoginSelected() {
        // Do nothing.
    }

    @Override
    public void onRegisterUrl(String url) {
        // Marks the fragment notified before sending, so prepareClose does not send a second
        // notice. An exception from sending is printed and the fragment is still closed.
        try {
            doneCallback.fragment.markNotified();
            PlayerCommandApi api = new PlayerNotifier();
            api.sendMailRegister2(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        doneCallback.fragment.requestClose();
    }
}

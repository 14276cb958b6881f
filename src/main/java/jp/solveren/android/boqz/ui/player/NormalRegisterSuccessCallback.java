/*
 * Runs when the login-form register dialog has initialised: it records the dialog on
 * PlayerLoginManager and then switches to the login view.
 */
package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.boqz.ui.dialog.register.normal.NormalRegisterDialog;

import org.jdeferred.DoneCallback;

class NormalRegisterSuccessCallback implements DoneCallback<NormalRegisterDialog> {
    private final PlayerLoginManager owner;

    NormalRegisterSuccessCallback(PlayerLoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDone(NormalRegisterDialog normalRegisterDialog) {
        // Storing the dialog here lets showNormalRegisterDialog later show this same instance.
        owner.registerDialog = normalRegisterDialog;
        // ログイン画面を表示する
        owner.showNonmemberBooting();
    }
}

/*
 * Click listener that plays the OK sound effect and then has the login view notify dismissal; the
 * clicked view is not consulted.
 */
package jp.solveren.android.boqz.ui.login;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class LoginOkClickListener implements View.OnClickListener {
    final LoginView loginView;

    LoginOkClickListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance().play(SoundEffect.SE_OK);
        loginView.notifyDismiss();
    }
}

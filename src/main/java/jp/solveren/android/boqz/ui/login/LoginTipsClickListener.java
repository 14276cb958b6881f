/*
 * Click listener that plays the tips sound effect, then has the login view notify that
 * registration was requested; the clicked view is ignored.
 */
package jp.solveren.android.boqz.ui.login;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class LoginTipsClickListener implements View.OnClickListener {
    final LoginView loginView;

    LoginTipsClickListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance().play(SoundEffect.SE_TIPS);
        loginView.notifyRegisterRequested();
    }
}

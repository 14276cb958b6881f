/*
 * Click handler for the login button: it plays the OK sound and then calls submitLogin, so the
 * sound plays even when a pending login makes the submit do nothing.
 */
package jp.solveren.android.boqz.ui.login;

import android.view.View;

import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;

class SubmitClickListener implements View.OnClickListener {

    final LoginView loginView;

    SubmitClickListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().play(SoundEffect.SE_OK);
        loginView.submitLogin();
    }
}

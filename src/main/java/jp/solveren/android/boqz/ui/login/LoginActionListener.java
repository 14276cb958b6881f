/*
 * Forwards back events to the login view's handleBack, using the LoginView given at construction
 * for every call.
 */
package jp.solveren.android.boqz.ui.login;

import jp.solveren.android.boqz.ui.base.OnBackEventListener;

class LoginActionListener implements OnBackEventListener {
    final LoginView loginView;

    LoginActionListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onBack() {
        loginView.handleBack();
    }
}

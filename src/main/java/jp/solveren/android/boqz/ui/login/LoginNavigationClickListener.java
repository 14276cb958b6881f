/*
 * Click listener that, for any clicked view, asks the login view to requestBrowserLaunch.
 */
package jp.solveren.android.boqz.ui.login;

import android.view.View;

class LoginNavigationClickListener implements View.OnClickListener {
    final LoginView loginView;

    LoginNavigationClickListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View view) {
        loginView.requestBrowserLaunch();
    }
}

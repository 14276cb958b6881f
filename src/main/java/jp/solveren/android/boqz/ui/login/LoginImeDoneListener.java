/*
 * Input-method done handler that logs the event and then requests focus for the view supplied at
 * construction, whichever field raised it.
 */
package jp.solveren.android.boqz.ui.login;

import android.view.View;

import jp.solveren.android.boqz.ui.base.ImeDoneListener;
import jp.talrolor.client.lib.common.util.Logger;

class LoginImeDoneListener implements ImeDoneListener {
    final LoginView loginView;
    final View view;

    LoginImeDoneListener(LoginView loginView, View view) {
        this.loginView = loginView;
        this.view = view;
    }

    @Override
    public void onImeDone() {
        Logger.info(LoginView.tag, "OnIMEDoneListener()");
        view.requestFocus();
    }
}

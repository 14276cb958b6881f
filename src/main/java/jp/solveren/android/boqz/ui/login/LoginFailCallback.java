/*
 * Failure handler for the combined login promise and counterpart of LoginDoneCallback: it clears
 * the running-task reference and hides the loading indicator first, then extracts the exception
 * from the rejection with RejectReasons, logs it and passes it to handleLoginError.
 */
package jp.solveren.android.boqz.ui.login;

import org.jdeferred.FailCallback;
import org.jdeferred.multiple.OneReject;

import jp.solveren.android.boqz.promise.RejectReasons;
import jp.talrolor.client.lib.common.util.Logger;

class LoginFailCallback implements FailCallback<OneReject> {
    final LoginView loginView;

    LoginFailCallback(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onFail(OneReject oneReject) {
        loginView.loginTask = null;
        loginView.loadingView.hide();
        Exception e = RejectReasons.extractException(oneReject);
        Logger.error(LoginView.tag, "saveSessionToWebStorage Error", e);
        loginView.handleLoginError(e);
    }
}

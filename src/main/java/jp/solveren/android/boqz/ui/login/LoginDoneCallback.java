/*
 * Success handler for the combined login promise: clears the view's running-task reference, hides
 * the loading indicator, then notifies the listener of success if one is set.
 */
package jp.solveren.android.boqz.ui.login;

import org.jdeferred.DoneCallback;
import org.jdeferred.multiple.MultipleResults;

class LoginDoneCallback implements DoneCallback<MultipleResults> {
    final LoginView loginView;

    LoginDoneCallback(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onDone(MultipleResults multipleResults) {
        loginView.loginTask = null;
        loginView.loadingView.hide();
        if (loginView.listener != null) {
            loginView.listener.onLoginSucceeded();
        }
    }
}

/*
 * Completion handler for the login task's Future that unwraps the UserContext and routes it to the
 * login view as either a session login or an error.
 */
package jp.solveren.android.boqz.ui.login;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import org.b.a.a.a_2;

import jp.a.a.a.login.ErrorCode;
import jp.a.a.a.login.LoginRequiredException;
import jp.zalrenix.user.UserContext;
import jp.talrolor.client.lib.common.util.Logger;

class LoginTaskListener implements a_2 {
    final LoginView loginView;

    LoginTaskListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void a(Future future) {
        UserContext context;
        // A cancelled task is only logged; any other exception from get, including a failed task,
        // is logged and passed to handleLoginError.
        try {
            context = (UserContext) future.get();
        } catch (CancellationException e) {
            Logger.info(LoginView.tag, "LoginTask.onFinish() Cancelled");
            return;
        } catch (Exception e) {
            Logger.error(LoginView.tag, "LoginTask.onFinish() Error", e);
            loginView.handleLoginError(e);
            return;
        }
        Logger.info(LoginView.tag, "LoginTask.onFinish(): result=" + context);
        ErrorCode code = context.getUser().getStatus();
        // Only status NONE proceeds to loginWithSession; any other code is wrapped in a
        // LoginRequiredException and reported as an error.
        if (code == ErrorCode.NONE) {
            loginView.loginWithSession(context.getUser());
        } else {
            loginView.handleLoginError(new LoginRequiredException(code));
        }
    }
}

/*
 * Failure handler for the return-to-register-dialog notification sent from onLoginCancelled when a
 * session exists; the failure is only logged at debug level.
 */
package jp.solveren.android.boqz.ui.login;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class NotifyReturnFailCallback implements FailCallback<Throwable> {

    final LoginFragment fragment;

    NotifyReturnFailCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public void handleFailure(Throwable throwable) {
        Logger.debug(LoginFragment.tag, "notifyReturnFromLoginFormToRegisterDialog");
    }

    @Override
    public void onFail(Throwable throwable) {
        handleFailure(throwable);
    }
}

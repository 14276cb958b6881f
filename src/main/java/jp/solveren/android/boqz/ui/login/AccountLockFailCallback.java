/*
 * Failure handler for the account-lock-release notification sent in onConfirmExit; it only writes
 * a debug log line under the fragment's tag, and onFail delegates to handleFailure.
 */
package jp.solveren.android.boqz.ui.login;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class AccountLockFailCallback implements FailCallback<Throwable> {

    final LoginFragment fragment;

    AccountLockFailCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public void handleFailure(Throwable throwable) {
        Logger.debug(LoginFragment.tag, "notifyAccountLockRelease");
    }

    @Override
    public void onFail(Throwable throwable) {
        handleFailure(throwable);
    }
}

/*
 * Failure handler that discards the error; prepareClose uses it for the return-from-form
 * notification.
 */
package jp.solveren.android.boqz.ui.login;

import org.jdeferred.FailCallback;

class FailIgnoreCallback implements FailCallback<Throwable> {

    final LoginFragment fragment;

    FailIgnoreCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public void ignoreFailure(Throwable throwable) {};

    @Override
    public void onFail(Throwable throwable) {
        ignoreFailure(throwable);
    }
}

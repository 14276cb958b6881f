/*
 * Shows the fragment's OK-only register error dialog when the register dialog's initViews fails;
 * the error itself is not inspected.
 */
package jp.solveren.android.boqz.ui.login;

import org.jdeferred.FailCallback;

class RegisterErrorCallback implements FailCallback<Throwable> {

    final LoginFragment fragment;

    RegisterErrorCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public void handleFailure(Throwable throwable) {
        fragment.showRegisterError();
    }

    @Override
    public void onFail(Throwable throwable) {
        handleFailure(throwable);
    }
}

/*
 * Runs once the register dialog's initViews resolves: it loads the dialog's data, attaches a
 * RegisterDialogListener and shows it. registerDialog is already set, since onLoginCancelled
 * assigns it before chaining this callback.
 */
package jp.solveren.android.boqz.ui.login;

import org.jdeferred.DoneCallback;

class RegisterDoneCallback implements DoneCallback<Void> {

    final LoginFragment fragment;

    RegisterDoneCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public void handleDone(Void resolved) {
        fragment.registerDialog.fetchData();
        fragment.registerDialog.setResultListener(new RegisterDialogListener(this));
        fragment.registerDialog.show();
    }

    @Override
    public void onDone(Void resolved) {
        handleDone(resolved);
    }
}

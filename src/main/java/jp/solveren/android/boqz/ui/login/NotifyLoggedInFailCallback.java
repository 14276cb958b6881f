/*
 * Failure handler for the logged-in notification sent in onLoginSucceeded; it only writes a debug
 * log line under the fragment's tag and takes no other action.
 */
package jp.solveren.android.boqz.ui.login;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class NotifyLoggedInFailCallback implements FailCallback<Throwable> {

    final LoginFragment fragment;

    NotifyLoggedInFailCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public void handleFailure(Throwable throwable) {
        Logger.debug(LoginFragment.tag, "notifyLoggedIn");
    }

    @Override
    public void onFail(Throwable throwable) {
        handleFailure(throwable);
    }
}

/*
 * Failure handler for the remind-pass notification sent in onSaveSessionFailed; the failure is
 * only logged at debug level under the fragment's tag.
 */
package jp.solveren.android.boqz.ui.login;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class RemindPassFailCallback implements FailCallback<Throwable> {

    final LoginFragment fragment;

    RemindPassFailCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public void handleFailure(Throwable throwable) {
        Logger.debug(LoginFragment.tag, "notifyRemindPass");
    }

    @Override
    public void onFail(Throwable throwable) {
        handleFailure(throwable);
    }
}

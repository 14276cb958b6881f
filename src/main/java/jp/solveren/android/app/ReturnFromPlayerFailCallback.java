/*
 * Failure handler for the player-return notice: the failure value is cast to Throwable and only a
 * fixed debug line is logged, so closing the player goes on unaffected.
 */
package jp.solveren.android.app;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class ReturnFromPlayerFailCallback implements FailCallback {
    final MainActivity activity;
    ReturnFromPlayerFailCallback(MainActivity a) {
        this.activity = a;
    }
    public void onReturnFromPlayerFailed(Throwable t) {
        Logger.debug(MainActivity.TAG, "notifyReturnFromPlayer");
    }
    @Override
    public void onFail(Object arg) {
        onReturnFromPlayerFailed((Throwable) arg);
    }
}

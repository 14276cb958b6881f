/*
 * Failure handler for the exit-dialog notice: the failure value is cast to Throwable and only a
 * fixed debug line is logged, so the exit dialog still appears.
 */
package jp.solveren.android.app;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class ExitDialogFailCallback implements FailCallback {
    final MainActivity activity;
    ExitDialogFailCallback(MainActivity a) {
        this.activity = a;
    }
    public void onExitDialogFailed(Throwable t) {
        Logger.debug(MainActivity.TAG, "notifyCalledExitDialog");
    }
    @Override
    public void onFail(Object arg) {
        onExitDialogFailed((Throwable) arg);
    }
}

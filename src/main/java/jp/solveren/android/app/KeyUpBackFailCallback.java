/*
 * Failure callback that logs a debug line and sends the activity back through goBack whenever its
 * promise fails; the throwable itself is ignored.
 */
package jp.solveren.android.app;

import jp.talrolor.client.lib.common.util.Logger;

import org.jdeferred.FailCallback;

class KeyUpBackFailCallback implements FailCallback<Throwable> {
    final MainActivity activity;

    KeyUpBackFailCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Throwable throwable) {
        Logger.debug(MainActivity.TAG, "notifyKeyUpBack");
        activity.goBack();
    }
}

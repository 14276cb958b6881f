/*
 * Rejection handler for PlayerNotifier.keyUp2 that logs a fixed debug message under the fragment's
 * tag. The rejection value must be a Throwable, or the cast in onFail throws.
 */
package jp.solveren.android.boqz.ui.webview;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class KeyUpFailCallback implements FailCallback {

    final BrowserFragment browser;

    KeyUpFailCallback(BrowserFragment b) {
        browser = b;
    }

    public void logKeyUpFailure(Throwable t) {
        Logger.debug(BrowserFragment.TAG, "notifyKeyUp");
    }

    @Override
    public void onFail(Object result) {
        logKeyUpFailure(((Throwable) result));
    }
}

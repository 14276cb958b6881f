/*
 * Rejection handler for PlayerNotifier.keyDown2 that logs a fixed debug message under the
 * fragment's tag. onFail casts the rejection value to Throwable, so any other value type throws
 * ClassCastException.
 */
package jp.solveren.android.boqz.ui.webview;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class KeyDownFailCallback implements FailCallback {

    final BrowserFragment browser;

    KeyDownFailCallback(BrowserFragment b) {
        browser = b;
    }

    public void logKeyDownFailure(Throwable t) {
        Logger.debug(BrowserFragment.TAG, "notifyKeyDown");
    }

    @Override
    public void onFail(Object result) {
        logKeyDownFailure(((Throwable) result));
    }
}

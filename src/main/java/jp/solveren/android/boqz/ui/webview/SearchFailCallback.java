/*
 * Rejection handler for PlayerNotifier.search2, used by onSearch, that logs a fixed debug message.
 * A rejection value that is not a Throwable makes the cast in onFail throw.
 */
package jp.solveren.android.boqz.ui.webview;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class SearchFailCallback implements FailCallback {

    final BrowserFragment browser;

    SearchFailCallback(BrowserFragment b) {
        browser = b;
    }

    public void logSearchFailure(Throwable t) {
        Logger.debug(BrowserFragment.TAG, "notifySearch");
    }

    @Override
    public void onFail(Object result) {
        logSearchFailure(((Throwable) result));
    }
}

/*
 * Rejection handler for PlayerNotifier.reload2, used by requestAutoPlay, that logs a fixed debug
 * message. The rejection value must be a Throwable, or the cast in onFail throws.
 */
package jp.solveren.android.boqz.ui.webview;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class ReloadFailCallback implements FailCallback {

    final BrowserFragment browser;

    ReloadFailCallback(BrowserFragment b) {
        browser = b;
    }

    public void logReloadFailure(Throwable t) {
        Logger.debug(BrowserFragment.TAG, "notifyReload");
    }

    @Override
    public void onFail(Object result) {
        logReloadFailure(((Throwable) result));
    }
}

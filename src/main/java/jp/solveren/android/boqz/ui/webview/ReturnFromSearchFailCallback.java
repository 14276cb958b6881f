/*
 * Rejection handler for PlayerNotifier.returnFromSearchForm2, called from onBack, that logs a
 * fixed debug message under the fragment's tag. onFail requires a Throwable rejection value
 * because it casts.
 */
package jp.solveren.android.boqz.ui.webview;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class ReturnFromSearchFailCallback implements FailCallback {

    final BrowserFragment browser;

    ReturnFromSearchFailCallback(BrowserFragment b) {
        browser = b;
    }

    public void logReturnFromSearchFailure(Throwable t) {
        Logger.debug(BrowserFragment.TAG, "notifyReturnFromSearchForm");
    }

    @Override
    public void onFail(Object result) {
        logReturnFromSearchFailure(((Throwable) result));
    }
}

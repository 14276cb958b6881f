/*
 * Reloads a registration page once while BrowserFragment.reloaded is clear; later reports for such
 * a page only request focus. Trace: the first report reloads and sets the flag, the next report
 * takes focus, and a Back key clears the flag. URLs that are not registration pages are left
 * alone.
 */
package jp.solveren.android.boqz.ui.webview;

import jp.talrolor.client.lib.common.util.Logger;

class ReloadTask implements Runnable {

    final PageStateListener pageListener;

    ReloadTask(PageStateListener l) {
        pageListener = l;
    }

    @Override
    public void run() {
        String url = pageListener.webView.getUrl();
        // 登録ページにいるようなら、一度だけリロードする
        if (pageListener.browser.isRegisterUrl(url)) {
            if (pageListener.browser.reloaded) {
                pageListener.webView.requestFocus();
            } else {
                pageListener.browser.reloaded = true;
                Logger.info(BrowserFragment.TAG, "reloaded at " + url);
                pageListener.webView.reload();
            }
        }
    }
}

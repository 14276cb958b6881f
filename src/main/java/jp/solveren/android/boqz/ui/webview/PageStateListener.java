/*
 * Receives the page source reported after a page load and updates the fragment's state from it. A
 * goronico page turns key forwarding on only for AUSTB or AUSTS devices. Any other page turns
 * forwarding off and posts a ReloadTask, which may reload a registration page once.
 */
package jp.solveren.android.boqz.ui.webview;

import android.webkit.WebView;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.device.DeviceType;
import jp.solveren.android.boqz.ui.webview.javascript.OuterHtmlListener;

class PageStateListener implements OuterHtmlListener {

    final BrowserFragment browser;

    final WebView webView;

    PageStateListener(BrowserFragment b, WebView v) {
        browser = b;
        webView = v;
    }

    @Override
    public void receiveOuterHtml(String pageSource) {
        browser.inGoronicoApp = browser.isGoronicoPage(pageSource);
        if (browser.inGoronicoApp) {
            Logger.info(BrowserFragment.TAG, "page is in goronico app");
            browser.austServiceActive = browser.serviceType == DeviceType.AUSTB ||
                    browser.serviceType == DeviceType.AUSTS;
        } else {
            Logger.info(BrowserFragment.TAG, "page is not in goronico app");

            // post defers the URL check to the WebView's UI thread, where getUrl and reload can be
            // called.
            webView.post(new ReloadTask(this));

            browser.austServiceActive = false;
        }
    }
}

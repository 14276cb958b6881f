/*
 * Keeps its BrowserFragment in a field but overrides no WebChromeClient callback.
 */
package jp.solveren.android.boqz.ui.webview;

import android.webkit.WebChromeClient;

/**
 * サーバサイドメニューのWebViewに設定するChromeClient。既定の動作のまま使う。
 */
class BrowserChromeClient extends WebChromeClient {

    final BrowserFragment browser;

    BrowserChromeClient(BrowserFragment b) {
        browser = b;
    }
}

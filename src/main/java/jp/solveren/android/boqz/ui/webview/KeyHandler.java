/*
 * Passes every key event of the WebView to BrowserFragment.handleKeyEvent; true stops the WebView
 * from handling the key, and false lets it through.
 */
package jp.solveren.android.boqz.ui.webview;

import android.view.KeyEvent;
import android.view.View;

class KeyHandler implements View.OnKeyListener {

    final BrowserFragment browser;

    KeyHandler(BrowserFragment b) {
        browser = b;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return browser.handleKeyEvent(event);
    }
}

/*
 * Consumes every hover event on the browser WebView by returning true. Only a hover-enter event
 * also asks RestrictedMotionDialog to show on the fragment's activity, under the dialog's own
 * conditions.
 */
package jp.solveren.android.boqz.ui.webview;

import android.view.MotionEvent;
import android.view.View;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.dialog.RestrictedMotionDialog;

/* ホバーイベントを握りつぶす
 */
class HoverHandler implements View.OnHoverListener {

    final BrowserFragment browser;

    HoverHandler(BrowserFragment b) {
        browser = b;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        Logger.info(BrowserFragment.TAG, "hover");
        boolean handled = true;
        if (event.getAction() == (MotionEvent.ACTION_HOVER_ENTER)) {
            RestrictedMotionDialog.showIfNeeded(browser.getActivity());
        }
        return handled;
    }
}

/*
 * Consumes every generic motion event sent to the browser WebView by always returning true, so
 * none reaches the page. A hover-move event also asks RestrictedMotionDialog to show on the
 * fragment's activity, and the dialog's own checks decide whether it appears.
 */
package jp.solveren.android.boqz.ui.webview;

import android.view.MotionEvent;
import android.view.View;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.dialog.RestrictedMotionDialog;

/* タッチイベントその他特定のモーションイベントを握りつぶす
 */
class GenericMotionHandler implements View.OnGenericMotionListener {

    final BrowserFragment browser;

    GenericMotionHandler(BrowserFragment b) {
        browser = b;
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        Logger.info(BrowserFragment.TAG, "onGenericMotion");
        boolean handled = true;
        // HOVER_MOVEを握り潰す
        if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
            RestrictedMotionDialog.showIfNeeded(browser.getActivity());
        }
        return handled;
    }
}

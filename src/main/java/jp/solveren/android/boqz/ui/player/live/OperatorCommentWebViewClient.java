/*
 * Web client for the operator comment view. It calls the listener's show after each page finishes.
 * It also stops every URL load that passes through shouldOverrideUrlLoading and logs the URL
 * instead.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.talrolor.client.lib.common.util.Logger;

class OperatorCommentWebViewClient extends WebViewClient {

    final BoqzLiveOperatorCommentView commentView;

    OperatorCommentWebViewClient(BoqzLiveOperatorCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (commentView.listener != null) {
            commentView.listener.show();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info(BoqzLiveOperatorCommentView.TAG, "shouldOverrideUrlLoading : " + url);
        // Returning true keeps the WebView from loading the requested URL.
        return true;
    }
}

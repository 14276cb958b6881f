/*
 * Operator comment view that checks HTML before loading it. If the content matches a localized
 * redirect message followed by a link, it is not rendered; the link text and URL go to the
 * RedirectListener instead. Any other content gets a style block that makes links white and
 * undecorated, and then loads normally. Each constructor installs an OperatorCommentWebViewClient,
 * which reports finished pages to the stored OperatorCommentListener, and turns focus off.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.content.Context;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.ui.widget.LiveOperatorCommentView;

public class BoqzLiveOperatorCommentView extends LiveOperatorCommentView {

    static final String TAG = BoqzLiveOperatorCommentView.class.getSimpleName();

    /**
     * Package-visible so OperatorCommentWebViewClient can call show() on it after each page
     * finishes. When it is null, no one is notified.
     */
    OperatorCommentListener listener;

    private RedirectListener redirectListener;

    public BoqzLiveOperatorCommentView(Context context) {
        super(context);
        initWebView();
        disableFocus();
    }

    public BoqzLiveOperatorCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
        disableFocus();
    }

    public BoqzLiveOperatorCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
        disableFocus();
    }

    /**
     * Makes the comment overlay unfocusable both for key navigation and in touch mode.
     */
    private void disableFocus() {
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    private void initWebView() {
        setWebViewClient(new OperatorCommentWebViewClient(this));
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        // Rebuilt on each call from the resource text followed by an anchor. Group 1 is the href
        // and group 2 the link text, both matched lazily so that the first closing quote and the
        // first closing tag end them.
        Pattern pattern = Pattern.compile(
                getResources().getString(R.string.live_operation_redirect_message)
                        + " <a href=\"(.+?)\">(.+?)</a>"
        );
        Matcher m = pattern.matcher(data);
        if (m.find()) {
            String text = m.group(2);
            String url = m.group(1);
            Logger.info(TAG, "redirect to: " + text + " (" + url + ")");
            // On a match nothing is loaded into the view, even when no redirect listener is set.
            if (redirectListener != null) {
                redirectListener.onRedirect(text, url);
            }
        } else {
            StringBuilder dataSb = new StringBuilder(data);
            // The style goes just before the first "<body", so data must contain that tag.
            // Otherwise indexOf gives -1 and insert throws.
            dataSb.insert(dataSb.indexOf("<body"),
                    "<style type=\"text/css\">a { text-decoration: none; -webkit-tap-highlight-color: rgba(0, 0, 0, 0); outline: none; }" +
                            "a:link { color: #ffffff; }" +
                            "a:visited { color: #ffffff; }" +
                            "a:hover { color: #ffffff; border-style: none; }" +
                            "a:active { color: #ffffff; }" +
                            "</style>");
            super.loadDataWithBaseURL(baseUrl, dataSb.toString(), mimeType, encoding, historyUrl);
        }
    }

    public void setListener(OperatorCommentListener listener) {
        this.listener = listener;
    }

    public void setRedirectListener(RedirectListener redirectListener) {
        this.redirectListener = redirectListener;
    }
}

/*
 * Feeds page URLs to UrlSchemeWebViewClient.shouldOverrideUrlLoading and checks both the returned
 * flag and the listener callbacks. The listener turns each callback into a short string in calls,
 * so the whole sequence compares as one list.
 */
package jp.solveren.android.boqz.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrlSchemeWebViewClientTest {

    /**
     * The listener callbacks in order, each as "event" or "event argument".
     */
    private final List<String> calls = new ArrayList<String>();

    private final WebViewEventListener listener = new WebViewEventListener() {
        public void onPageStarted() { calls.add("started"); }
        public void onPageFinished() { calls.add("finished"); }
        public void onReloadRequested() { calls.add("reload"); }
        public void onError() { calls.add("error"); }
        // The auto-play callback is recorded under the word "login" followed by the flag.
        public void onAutoPlayChanged(boolean autoPlay) { calls.add("login " + autoPlay); }
        public void onExternalUrl(String url) { calls.add("external " + url); }
        public void onVideoUrl(String url) { calls.add("video " + url); }
        public void onLiveUrl(String url) { calls.add("live " + url); }
        public void onSearchUrl(String url) { calls.add("search " + url); }
    };

    @Test
    public void eachPageUrlGoesToItsOwnHandler() {
        // The device model is set before the client is created.
        ShadowBuild.setModel("AFTM");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        UrlSchemeWebViewClient client = new UrlSchemeWebViewClient(activity, listener);

        // Both app links are overridden and sent to their own handler with the id from the path.
        assertTrue(client.shouldOverrideUrlLoading(webView, "boqz://video/sm9"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "boqz://live/lv1"));
        // An outside https page is overridden and reported as external.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/page"));
        // The unavailable page loads normally but raises onError, which produces the last "error"
        // entry.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://tv.solveren.jp/unavailable.html"));
        // The menu page loads normally and triggers no callback, so five URLs give four entries.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://tv.solveren.jp/menu.html"));

        assertEquals("[video sm9, live lv1, external https://example.com/page, error]", calls.toString());
    }
}

package stubs.page;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for the WebView's page engine (Robolectric's WebView runs no JavaScript): hands every
 * page load (loadUrl, reload, goBack, with the page history) and every script the app runs
 * (evaluateJavascript, loadUrl("javascript:...")) to the WebView's MenuPage, which plays the
 * service's menu page. Registered for all tests in
 * src/test/resources/robolectric.properties (shadows=stubs.page.ShadowPageWebView).
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {

    @RealObject
    private WebView realView;
    private MenuPage page;

    /** The page shown in this WebView. */
    public static MenuPage page(WebView view) {
        return ((ShadowPageWebView) Shadow.extract(view)).page();
    }

    /** Runs the main looper until the pages have no more work queued (at most about 5 s). */
    public static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 3 && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = MenuPage.busy() ? 0 : quiet + 1;
            Thread.sleep(5);
        }
    }

    private synchronized MenuPage page() {
        if (page == null) {
            page = new MenuPage(realView, this);
        }
        return page;
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url.startsWith("javascript:")) {
            page().evaluate(url.substring("javascript:".length()));
            return;
        }
        super.loadUrl(url, additionalHttpHeaders);
        pushEntryToHistory(url);
        page().load(url);
    }

    /** HTML data (the live player's operator comment and vote views): loaded, then finished, as a WebView does. */
    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        new android.os.Handler(Looper.getMainLooper()).post(() -> {
            android.webkit.WebViewClient client = getWebViewClient();
            if (client != null) {
                client.onPageFinished(realView, baseUrl);
            }
        });
    }

    @Implementation
    @Override
    protected void goBack() {
        boolean back = canGoBack();
        super.goBack();
        if (back) {
            page().load(getUrl());
        }
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        page().evaluate(script);
    }

    @Implementation
    @Override
    protected void reload() {
        super.reload();
        if (getUrl() != null) {
            page().load(getUrl());
        }
    }
}

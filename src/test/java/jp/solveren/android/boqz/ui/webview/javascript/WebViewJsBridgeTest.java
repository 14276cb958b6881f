/*
 * Tests the path through WebViewJsBridge installed as ApiConnectionHolder's executor. A JSON
 * storage read becomes a script evaluated on the WebView, and the page answers through
 * JsInterface.returnJSON with the request's number; with no answer, the promise fails after a
 * timeout. readUser issues the read and idles the main looper so the script is evaluated before a
 * test inspects it.
 */
package jp.solveren.android.boqz.ui.webview.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import java.util.concurrent.TimeoutException;

import jp.solveren.android.app.R;
import jp.solveren.android.app.api.ApiConnectionHolder;
import jp.solveren.android.boqz.promise.ClearablePromise;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewJsBridgeTest {

    private WebView webView;
    private WebViewJsBridge bridge;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        bridge = new WebViewJsBridge(webView);
        // Installs the bridge as the shared executor, so requests from StorageExecutorProxy's
        // factory go through this WebView.
        ApiConnectionHolder.setExecutor(bridge);
    }

    private ClearablePromise readUser() {
        ClearablePromise promise = new StorageExecutorProxy().getFactory().createJsonRequest(R.string.user);
        shadowOf(Looper.getMainLooper()).idle();
        return promise;
    }

    @Test
    public void pageAnswerThroughReturnJsonReachesTheFuture() throws Exception {
        final Object[] done = new Object[1];
        readUser().done(result -> done[0] = result);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The first argument, 1, is the request number that the answer must echo; 'user' is the
        // key and 'json' the answer type.
        assertEquals("gnLib.util.cooperation.android.storage.getFromSessionStorage(1,'user','json')", script);

        // Answers request 1 as the page would; the idle afterwards lets the done callback run on
        // the main looper.
        new JsInterface(webView.getContext(), bridge, null, null).returnJSON(1, "{\"id\":5}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((JSONObject) done[0]).getInt("id"));
    }

    @Test
    public void scriptWithoutAnswerFailsAfterTheTimeout() throws Exception {
        final Object[] failed = new Object[1];
        ClearablePromise promise = readUser();
        promise.fail(reason -> failed[0] = reason);
        // Waits in real time, up to 8 s, while the promise is pending; then requires that at least
        // 3.5 s passed, so the timeout is not shorter than that.
        long start = System.currentTimeMillis();
        while (promise.isPending() && System.currentTimeMillis() - start < 8000) {
            Thread.sleep(50);
        }
        assertTrue(System.currentTimeMillis() - start >= 3500);
        // The fail callback is delivered on the main looper, so it only runs after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        Throwable cause = (Throwable) failed[0];
        // Walks the cause chain to its innermost exception, which must be a TimeoutException.
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertTrue(cause instanceof TimeoutException);
    }
}

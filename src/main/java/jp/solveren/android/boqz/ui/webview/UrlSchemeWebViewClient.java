/*
 * Decides how the WebView handles each navigation and reports page progress to a
 * WebViewEventListener. shouldOverrideUrlLoading turns the video, live, login and search schemes
 * read from resources into listener calls. It lets the fixed service host and error pages load in
 * place, and loads or hands out other http(s) URLs depending on the service base URL.
 * onPageFinished injects a script that sends the page HTML to window.android, and start, finish
 * and error events reach the listener depending on whether the URL belongs to the service host.
 * Every listener call is null-checked.
 */
package jp.solveren.android.boqz.ui.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;

public class UrlSchemeWebViewClient extends WebViewClient {

    private static final String logTag = UrlSchemeWebViewClient.class.getSimpleName();

    private WebViewEventListener listener;

    private final String videoUrlScheme;

    private final String liveUrlScheme;

    private final String loginUrlScheme;

    private final String searchUrlScheme;

    /**
     * Taken from DeviceConfig.getVersionUpUrl; other-host URLs that start with it stay in the
     * WebView.
     */
    private final String serviceBaseUrl;

    /**
     * Copied from DeviceConfig.isNotAtDevice; when it is true, every other-host http(s) URL is
     * loaded in the WebView.
     */
    private final boolean allowAllUrls;

    /*
     * コンストラクタ
     */
    public UrlSchemeWebViewClient(Context context, WebViewEventListener listener) {
        this.listener = listener;
        videoUrlScheme = context.getString(R.string.video_url_scheme);
        liveUrlScheme = context.getString(R.string.live_url_scheme);
        searchUrlScheme = context.getString(R.string.search_url_scheme);
        loginUrlScheme = context.getString(R.string.login_url_scheme);
        DeviceConfig config = new DeviceConfig(context);
        allowAllUrls = config.isNotAtDevice();
        serviceBaseUrl = config.getVersionUpUrl();
    }

    /**
     * Always false while allowAllUrls is set. Otherwise it is true when no base URL is configured
     * or the URL does not start with it. Example: with base B, B followed by a path is inside, and
     * any other prefix is outside.
     */
    private boolean isOutsideServiceUrl(String url) {
        return !allowAllUrls && (serviceBaseUrl == null || !url.startsWith(serviceBaseUrl));
    }

    /**
     * An unparseable URL (null) also counts as another host.
     */
    private boolean isOtherHost(URL url) {
        return url == null || !url.getHost().equals("tv.solveren.jp");
    }

    /**
     * Returns null instead of throwing on malformed input, which isOtherHost and
     * shouldOverrideUrlLoading both handle.
     */
    private URL parseUrl(String url) {
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
        }
        return parsedUrl;
    }

    private boolean isHttpUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    private boolean isVideoUrl(String url) {
        return url.startsWith(videoUrlScheme);
    }

    private boolean isLiveUrl(String url) {
        return url.startsWith(liveUrlScheme);
    }

    private boolean isLoginUrl(String url) {
        return url.startsWith(loginUrlScheme);
    }

    private boolean isSearchUrl(String url) {
        return url.startsWith(searchUrlScheme);
    }

    private boolean isErrorPageUrl(String url) {
        return url.startsWith("http://tv.solveren.jp/unavailable.html")
                || url.startsWith("http://tv.solveren.jp/maintenance.html")
                || url.startsWith("http://tv.solveren.jp/versionup.html");
    }

    private String stripVideoScheme(String url) {
        return url.replaceFirst(videoUrlScheme, "");
    }

    private String stripLiveScheme(String url) {
        return url.replaceFirst(liveUrlScheme, "");
    }

    /**
     * Example: the login scheme followed by exactly auto gives true; any other suffix, the empty
     * one included, gives false.
     */
    private boolean isAutoLoginUrl(String url) {
        return url.replaceFirst(loginUrlScheme, "").equals("auto");
    }

    private String stripSearchScheme(String url) {
        return url.replaceFirst(searchUrlScheme, "");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.info(logTag, "onPageFinished : " + url);

        // evaluateJavascript exists only from KitKat on, so older versions run the same script
        // through a javascript: URL.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.loadUrl("javascript:" +
                    "window.android.onPageFinished(window.document.documentElement.outerHTML);");
        } else {
            view.evaluateJavascript(
                    "window.android.onPageFinished(window.document.documentElement.outerHTML);",
                    null);
        }

        // Progress callbacks fire only for pages off the service host or with unparseable URLs, so
        // loads of the service's own pages never reach onPageStarted or onPageFinished.
        boolean otherHost = isOtherHost(parseUrl(url));
        if (otherHost && listener != null) {
            listener.onPageFinished();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.info(logTag, "onPageStarted : " + url);

        boolean otherHost = isOtherHost(parseUrl(url));
        if (otherHost) {
            if (listener != null) {
                listener.onPageStarted();
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String url) {
        Logger.info(logTag, "onReceivedError : " + description);

        // An error on the service host reports onError and then requests a reload; an error
        // anywhere else is reported only as onPageFinished.
        boolean otherHost = isOtherHost(parseUrl(url));
        if (!otherHost) {
            if (listener != null) {
                listener.onError();
                listener.onReloadRequested();
            }
        } else {
            if (listener != null) {
                listener.onPageFinished();
            }
        }
    }

    /*
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from loading the URL itself. It stays true for the
        // custom schemes, malformed or other-host http(s) URLs, and any URL that matches no
        // branch.
        boolean result = true;

        Logger.info(logTag, "shouldOverrideUrlLoading : " + url);

        // The checks run in this order, so a URL matching several prefixes takes the first branch.
        // Scheme prefixes are removed before the listener sees the rest.
        if (isVideoUrl(url)) {
            if (listener != null) {
                String videoUrl = stripVideoScheme(url);
                listener.onVideoUrl(videoUrl);
            }
        } else if (isLiveUrl(url)) {
            if (listener != null) {
                String liveUrl = stripLiveScheme(url);
                listener.onLiveUrl(liveUrl);
            }
        } else if (isLoginUrl(url)) {
            if (listener != null) {
                boolean autoLogin = isAutoLoginUrl(url);
                listener.onAutoPlayChanged(autoLogin);
            }
        } else if (isSearchUrl(url)) {
            if (listener != null) {
                String keyword = stripSearchScheme(url);
                listener.onSearchUrl(keyword);
            }
        } else if (isErrorPageUrl(url)) {
            if (listener != null) {
                listener.onError();
            }
            result = false;
        } else if (isHttpUrl(url)) {
            URL parsedUrl = parseUrl(url);
            if (parsedUrl == null) {
                // A malformed http(s) URL shows an invalid-URL dialog and is not loaded.
                new CommonDialog(view.getContext(), "", view.getResources().getString(R.string.invalid_url)).show();
            } else if (isOtherHost(parsedUrl)) {
                // 他ホストのURLはWebViewで読み込むか、リスナーへ渡す
                if (!isOutsideServiceUrl(url)) {
                    view.loadUrl(url);
                } else {
                    if (listener != null) {
                        listener.onExternalUrl(url);
                    }
                }
            } else {
                // tv.solveren.jpはWebViewの中で開く
                result = false;
            }
        }

        return result;
    }
}

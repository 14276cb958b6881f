/*
 * Shows the server-side menu in a WebView and routes remote-control and search input.
 * onActivityCreated sets up the bridge and clients, configures the WebView, then loads the URL
 * from buildMenuUrl. The registered listeners swallow motion and hover events and pass keys to
 * handleKeyEvent. handleKeyEvent first runs consumeKeyEvent, then forwards unconsumed key ups and
 * downs to PlayerNotifier while austServiceActive is set. PageStateListener and ReloadTask write
 * the package-private state fields after each page report, and a Back key clears reloaded again.
 */
package jp.solveren.android.boqz.ui.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewFragment;
import android.widget.RelativeLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.app.api.ApiConnectionHolder;
import jp.solveren.android.boqz.api.player.PlayerNotifier;
import jp.solveren.android.boqz.app.playback.PlayTarget;
import jp.solveren.android.boqz.device.DeviceType;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.ui.search.SearchFormView;
import jp.solveren.android.boqz.ui.search.SearchListener;
import jp.solveren.android.boqz.ui.webview.javascript.JsInterface;
import jp.solveren.android.boqz.ui.webview.javascript.WebViewJsBridge;

/**
 * サーバサイドメニューを表示するブラウザUI
 */
public class BrowserFragment extends WebViewFragment implements SearchListener {

    /**
     * The handler and callback classes of this package share this as their log tag.
     */
    static final String TAG = BrowserFragment.class.getSimpleName();

    /**
     * Created in onActivityCreated before configureWebView, which hands it to JsInterface, so it
     * must exist before that call.
     */
    private WebViewJsBridge jsBridge = null;

    // 自動再生設定
    private PlayTarget autoPlaySettings;

    // controls whether remote control keys are accepted
    private boolean enabled = true;

    /**
     * Set from outside through setAutoPlayOn; it decides whether the function key triggers
     * requestAutoPlay.
     */
    private boolean autoPlayOn = false;

    /**
     * Filled in by configureWebView from DeviceConfig; PageStateListener compares it against AUSTB
     * and AUSTS.
     */
    DeviceType serviceType;

    /**
     * Written by PageStateListener on each page report: true only on a goronico page when
     * serviceType is AUSTB or AUSTS. While it is true, keys that consumeKeyEvent lets through are
     * forwarded to PlayerNotifier.
     */
    boolean austServiceActive = false;

    /**
     * Result of isGoronicoPage for the last page source that PageStateListener received.
     */
    boolean inGoronicoApp = false;

    /**
     * ReloadTask sets this after its single reload of a registration page; consumeKeyEvent clears
     * it when a Back key passes through.
     */
    boolean reloaded = false;

    /**
     * Created in onCreateView, which runs before onActivityCreated registers the key listener that
     * reaches consumeKeyEvent.
     */
    private SearchFormView searchForm;


    /**
     * Reports a key press to the player side; only a failure is handled, by KeyDownFailCallback,
     * and the caller still treats the key as consumed.
     */
    private void sendKeyDown(int keyCode) {
        PlayerNotifier notifier = new PlayerNotifier();
        notifier.keyDown2(keyCode).fail(new KeyDownFailCallback(this));
    }

    /**
     * The generic motion and hover handlers return true for every event. Keys go to
     * handleKeyEvent, whose result decides whether the WebView still sees the key.
     */
    private void registerListeners(WebView webView) {
        // タッチ以外の信号を握り潰す
        webView.setOnGenericMotionListener(new GenericMotionHandler(this));
        webView.setOnHoverListener(new HoverHandler(this));
        webView.setOnKeyListener(new KeyHandler(this));
    }

    /**
     * Sets serviceType as a side effect, so PageStateListener relies on this running before the
     * first page report.
     */
    private void configureWebView(MainActivity mainActivity, WebView webView) {
        // userAgentの取得と設定
        DeviceConfig config = new DeviceConfig(mainActivity);
        serviceType = config.getDeviceType();
        // The config's endpoint value is used as the user agent string for this WebView.
        String ua = config.getEndpoint();
        Logger.info(TAG, "getUserAgent : " + ua);
        webView.getSettings().setUserAgentString(ua);
        // Webkitを使ってリサイズ
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        // 余計な機能はさせないようにする
        // ログイン情報を保存させない
        webView.getSettings().setSavePassword(false);
        // フォーム情報を保存させない
        webView.getSettings().setSaveFormData(false);
        // ズームコントロールを非表示に
        webView.getSettings().setBuiltInZoomControls(false);
        // WebViewに上下左右をフィットさせる
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(layoutParams);

        // androidへのjavascriptからのアクセスを有効化
        webView.getSettings().setJavaScriptEnabled(true);
        // The interface is exposed to page scripts as window.android, the object that the
        // page-finished script injected by UrlSchemeWebViewClient calls; the PageStateListener
        // passed with it updates this fragment's page state.
        PageStateListener pageStateListener = new PageStateListener(this, webView);
        webView.addJavascriptInterface(new JsInterface(mainActivity, jsBridge, mainActivity, pageStateListener), "android");
        /*
         * ブラウザに対していろんな情報を永続化させるようにする
         */
        // localstrageを使うようにする
        webView.getSettings().setDomStorageEnabled(true);
        // An app-private directory named localstorage holds DOM storage across runs.
        String localStragePath = mainActivity.getApplicationContext().getDir("localstorage",
                Context.MODE_PRIVATE).getPath();
        Logger.info(TAG, "localStragePath : " + localStragePath);
        webView.getSettings().setDatabasePath(localStragePath);
        // cacheをクリアする

        webView.clearCache(true);
    }

    private void sendKeyUp(int keyCode) {
        PlayerNotifier notifier = new PlayerNotifier();
        notifier.keyUp2(keyCode).fail(new KeyUpFailCallback(this));
    }

    /**
     * Returns true when the key must not reach the WebView. Other keys' up and down events go to
     * the player side only while austServiceActive is set; otherwise false lets the WebView handle
     * them.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // 検索フォーム・ローディング中の無効化・Backによる再読込状態の解除を先に処理する
        if (consumeKeyEvent(event)) {
            return true;
        }
        boolean consume = false;

        int code = event.getKeyCode();
        Logger.info(TAG, "on key " + code);

        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Reached only when consumeKeyEvent let the function key pass, that is when enabled is
            // true and the device has touch input or autoPlayOn is false; its up event is never
            // sent to sendKeyUp.
            if (event.getKeyCode() == KeyEvent.KEYCODE_FUNCTION) {
                if (autoPlayOn) {
                    requestAutoPlay();
                    consume = true;
                }
            } else {
                if (austServiceActive) {
                    sendKeyUp(code);
                    consume = true;
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Down events are forwarded for every key, the function key included, while
            // austServiceActive is set.
            if (austServiceActive) {
                sendKeyDown(code);
                consume = true;
            }
        }
        return consume;
    }

    boolean isGoronicoPage(String pageSource) {
        // (?s) lets .* span line breaks, and matches() requires the whole source to fit. Example:
        // <html lang="ja" ng-app="goronico"> matches, because the attribute sits inside the html
        // tag after whitespace; a page whose html tag lacks that attribute does not.
        String regex = "(?s).*<html([^<])*(\\s)ng-app(\\s)*=(\\s)*['\"]goronico['\"].*>.*";
        return Pattern.matches(regex, pageSource);
    }


    /**
     * 現在のWebViewが表しているURLが会員登録ページかどうか調べる。
     *
     * @return 結果
     */
    final boolean isRegisterUrl(String url) {
        boolean res = false;
        String[] patterns = {getString(R.string.register_url_pattern)};
        for (String pattern : patterns) {
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(url);

            // find() accepts a match anywhere in the URL, so the pattern need not cover the whole
            // string.
            if (m.find()) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * サーバサイドメニューのURLを構築する。
     *
     * @return URL
     */
    private String buildMenuUrl() {
        // Base URL plus index. With autoPlaySettings set, the auto-play query format is filled
        // with the target id and type value, and the target's own query is then appended as is, so
        // the format string decides the separators.
        String menuUrl = getResources().getString(R.string.server_menu_url) + getResources().getString(R.string.server_menu_index);
        if (autoPlaySettings != null) {
            String autoPlayQuery = String.format(
                    getResources().getString(R.string.server_menu_auto_play_query), autoPlaySettings.getId(), autoPlaySettings.getType().getValue());

            menuUrl += autoPlayQuery;
            menuUrl += autoPlaySettings.getQuery();
        }
        return menuUrl;
    }

    /**
     * Asks the player side to reload; only a failure is handled, by ReloadFailCallback logging it.
     */
    private void requestAutoPlay() {
        new PlayerNotifier().reload2().fail(new ReloadFailCallback(this));
    }


    /**
     * Search form callback: makes the WebView focusable again and tells the player side that the
     * search form was left.
     */
    @Override
    public void onBack() {
        getWebView().setFocusable(true);

        PlayerNotifier notifier = new PlayerNotifier();
        notifier.returnFromSearchForm2().fail(new ReturnFromSearchFailCallback(this));
    }

    /**
     * Makes the WebView non-focusable and shows the search form with the given URL as referrer,
     * until onBack or onSearch make the WebView focusable again.
     */
    public void hideSearchForm(String url) {
        getWebView().setFocusable(false);
        searchForm.showWithReferrer(url);
    }

    /**
     * Restores WebView focusability, then sends the query and referrer URL to the player side.
     */
    @Override
    public void onSearch(String query, String url) {
        getWebView().setFocusable(true);
        new PlayerNotifier().search2(query, url).fail(new SearchFailCallback(this));
    }

    public void setAutoPlaySettings(PlayTarget playTarget) {
        autoPlaySettings = playTarget;
    }

    public void setEnabled(boolean aEnabled) {
        enabled = aEnabled;
    }

    /**
     * Returns true when the key must go no further. The order matters: a visible search form gets
     * the key first, then Back clears reloaded without consuming the key, then keys on devices
     * without touch input are filtered, and last every remaining key is consumed while enabled is
     * false.
     */
    public boolean consumeKeyEvent(KeyEvent event) {
        boolean consumed = true;

        // 検索フォームが表示中でキーを処理したら消費する
        if (searchForm.getVisibility() == View.VISIBLE && searchForm.onKey(event)) {
            return consumed;
        }

        // Backボタンを処理
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && reloaded) {
            Logger.info(TAG, "reset reloaded state");
            reloaded = false;
        }

        // Looked up again on every key event.
        boolean hasTouchPad = new DeviceConfig(getActivity()).hasTouchInput();

        if (!hasTouchPad) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_FUNCTION) {
                // Both up and down events are consumed, but only the up event requests auto play,
                // so one press triggers it once.
                if (autoPlayOn && enabled) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        requestAutoPlay();
                    }
                    return consumed;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Y) {
                return consumed;
            }
        }

        if (!enabled) {
            Logger.info(TAG, "not enabled");
        } else {
            consumed = false;
        }

        return consumed;
    }

    public void setAutoPlayOn(boolean state) {
        autoPlayOn = state;
    }

    public boolean getInGoronicoApp() {
        return inGoronicoApp;
    }

    /**
     * The bridge and clients are set before configureWebView adds the JavaScript interface and
     * user agent, and all of that comes before loadUrl, so the first request already uses them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MainActivity mainActivity = (MainActivity) getActivity();
        WebView webView = getWebView();

        jsBridge = new WebViewJsBridge(webView);
        ApiConnectionHolder.setExecutor(jsBridge);
        webView.setWebViewClient(new UrlSchemeWebViewClient(mainActivity, mainActivity));
        webView.setWebChromeClient(new BrowserChromeClient(this));
        configureWebView(mainActivity, webView);

        webView.loadUrl(buildMenuUrl());
        registerListeners(webView);
        // Focus goes to the WebView so that remote keys reach it and its KeyHandler.
        webView.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass creates the WebView that getWebView returns. It is wrapped in a
        // RelativeLayout with the search form added last, so the form is drawn above the page.
        super.onCreateView(inflater, container, savedInstanceState);

        WebView webView = getWebView();
        searchForm = new SearchFormView(getActivity());
        searchForm.setListener(this);

        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.addView(webView);
        layout.addView(searchForm);

        return layout;
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy");

        // The clients are detached after stopLoading so that late page callbacks no longer reach
        // their listeners once the fragment is destroyed.
        WebView webView = getWebView();
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        Logger.info(TAG, "onPause");
        super.onPause();
    }
}

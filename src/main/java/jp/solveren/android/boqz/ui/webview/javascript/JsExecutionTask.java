/*
 * Runnable that WebViewJsBridge.execute posts to the UI thread; it fills the callback ID into a
 * script and runs it in the bridge's WebView. The result comes back later through the JsInterface
 * return methods, not from this call.
 */
package jp.solveren.android.boqz.ui.webview.javascript;

import android.os.Build;

import jp.talrolor.client.lib.common.util.Logger;

/**
 * Javascriptを実行するクラス。<br/>
 * <code>WebViewJsBridge.execute()</code> がActivityのUIスレッドに登録するランナブル。<br/>
 * <p/>
 *
 * @see WebViewJsBridge
 *
 */
class JsExecutionTask implements Runnable {

    /**
     * 実行するスクリプト。<br/>
     * 戻り値のコールバックに与えるCallbackIdの<br/>
     * プレースホルダを含む文字列が入る。
     */
    final String script;

    /**
     * スクリプトのプレースホルダに埋め込むコールバックID<br/>
     * 返ってきたタイミングで、値を取得するタスクを識別することができる。
     */
    final int callbackId;

    /**
     * スクリプトを実行するWebViewを持つ橋
     */
    final WebViewJsBridge bridge;


    /**
     * コンストラクタ.<br/>
     *
     * @param bridge Javascriptの実行とAPI層に結果を返す橋
     * @param script 実行するスクリプト
     * @param callbackId コールバックID
     */
    JsExecutionTask(WebViewJsBridge bridge, final String script, final int callbackId) {
        this.bridge = bridge;
        this.script = script;
        this.callbackId = callbackId;
    }

    /**
     * 実際のJavascript実行処理。
     * KITKAT未満ではjavascript:スキームのURLとして読み込み、
     * それ以降はevaluateJavascriptで実行する。
     */
    @Override
    public void run() {
        String jspath;
        // script呼び出し
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // The script is used as a format string, so its placeholder receives callbackId and
            // any other % in it would be read as a format directive.
            jspath = String.format("javascript:" + script, callbackId);
            bridge.webView.loadUrl(jspath);
        } else {
            jspath = String.format(script, callbackId);
            // The evaluateJavascript callback is null because the value is reported through the
            // JsInterface return methods instead.
            bridge.webView.evaluateJavascript(jspath, null);
        }
        Logger.info(WebViewJsBridge.TAG, "executeJS : " + jspath);
    }

}

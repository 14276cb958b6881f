/*
 * Points AbstractJsExecutor's shared read and write calls at the page's localStorage helper
 * functions; WebViewJsBridge builds one in its constructor and returns it from getResult.
 */
package jp.solveren.android.boqz.ui.webview.javascript;

import android.content.Context;

/**
 * JavaScriptのLocalStorageにアクセスするJavaScriptを実行するクラス.
 *
 */
public class LocalStorageExecutor extends AbstractJsExecutor {

    public LocalStorageExecutor(WebViewJsBridge bridge, Context context) {
        super(bridge, context);
    }

	@Override
	protected String getFunctionName() {
		return "gnLib.util.cooperation.android.storage.getFromLocalStorage";
	}

	@Override
	protected String setFunctionName() {
		return "gnLib.util.cooperation.android.storage.setToLocalStorage";
	}
}

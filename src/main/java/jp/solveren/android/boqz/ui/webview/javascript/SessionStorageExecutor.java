/*
 * Uses the same dispatch as LocalStorageExecutor but aims it at the page's sessionStorage helpers;
 * WebViewJsBridge builds one and returns it from getFallbackResult.
 */
package jp.solveren.android.boqz.ui.webview.javascript;

import android.content.Context;

public class SessionStorageExecutor extends AbstractJsExecutor {

    public SessionStorageExecutor(WebViewJsBridge bridge, Context context) {
        super(bridge, context);
    }
    
	@Override
	protected String getFunctionName() {
		return "gnLib.util.cooperation.android.storage.getFromSessionStorage";
	}

	@Override
	protected String setFunctionName() {
		return "gnLib.util.cooperation.android.storage.setToSessionStorage";
	}
}

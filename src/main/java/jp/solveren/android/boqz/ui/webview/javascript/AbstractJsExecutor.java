package jp.solveren.android.boqz.ui.webview.javascript;

import android.content.Context;

import java.util.concurrent.FutureTask;

import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.api.request.ApiRequestFactory;
import jp.solveren.android.boqz.api.request.FailingDeferred;
import jp.solveren.android.boqz.text.FormatType;
import jp.solveren.android.boqz.text.TextFormatter;
import jp.solveren.android.app.api.JsFutureTask;

import org.b.a.a.a_2;
import org.json.JSONArray;

/**
 * JavaScript 関数に引数を渡して実行するクラス<br/>
 * 戻り値は非同期のコールバックで受け取る。
 *
 */
abstract public class AbstractJsExecutor implements ApiRequestFactory {

    /**
     * Bridge that registers each task under a callback id and runs the generated script on the UI
     * thread.
     */
    private final WebViewJsBridge bridge;

    /** コンテキスト */
	private final Context context;

    /**
     * コンストラクタ。
     *
     * @param bridge ブリッジクラス
     * @param context コンテキスト
     */
	public AbstractJsExecutor(WebViewJsBridge bridge, Context context) {
		this.bridge = bridge;
		this.context = context;
	}

    /**
     * 引数で渡された値をJavascriptの保存関数に渡して実行する。
     *
     * @param resId リソースのID。Jsで定義されているプロパティと同じID
     * @param value 渡す値
     * @param format フォーマット
     * @param formatType 変数の型
     * @param callback 非同期のコールバック
     * @return 未来のAsyncTask
     */
    private FutureTask dispatchValue(final int resId, final Object value, final String format, final String formatType, final a_2 callback) {
        // The resource string becomes the storage key and is inserted between single quotes
        // without escaping, so it must hold no quote, backslash or '%'.
        final String key = context.getString(resId);
        final JsFutureTask future = JsFutureTask.create(callback);
        // FormatType.NUMBER fills the second slot as the callback-id placeholder, which
        // JsExecutionTask later fills with String.format. Any other '%' left in the script would
        // be read as a format specifier there.
        String script = TextFormatter.getInstance()
                .formatWithArgs(format, setFunctionName(), FormatType.NUMBER, key, value, formatType);
        // The returned future completes only when JavaScript reports back through a JsInterface
        // return method.
        bridge.execute(future, script);
        return future;
    }

    /**
     * 引数で渡された文字列をJavascriptの保存関数に渡して実行する。
     *
     * @param resId リソースのID。Jsで定義されているプロパティと同じID
     * @param value 渡す値
     * @param formatType 変数の型
     * @param callback 非同期のコールバック
     * @return 未来のAsyncTask
     */
    private FutureTask dispatchString(final int resId, final String value, final String formatType, final a_2 callback) {
        // Slots are function name, callback placeholder, key, escaped value and type name. The
        // value is quoted, so strings, JSON text and booleans all reach JavaScript as strings.
        String format = "%s(%s,'%s','%s','%s')";
        return dispatchValue(resId, toJsStringContent(value), format, formatType, callback);
    }

    /**
     * 文字列をJavaScriptのシングルクォート文字列リテラルの中身として表現する。
     *
     * @param value 変換する文字列
     * @return エスケープ済みの文字列
     */
    private static String toJsStringContent(final String value) {
        // Null is passed on without escaping and is left to the formatter.
        if (value == null) {
            return null;
        }
        // The 16 spare chars cover about three escapes, since each one turns 1 char into 6.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%'
                    || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Jsから値を取ってくる
     *
     * @param resId 値のResource ID
     * @param formatType 値の型
     * @param callback 非同期のコールバック
     * @return 未来のAsyncTask
     */
    private JsFutureTask dispatchTyped(final int resId, final String formatType, final a_2 callback) {
        final JsFutureTask future = JsFutureTask.create(callback);
        // リソースから受け側のプロパティ値を取得する
        final String key = context.getString(resId);
        // 対象のjs関数からデータをとってくるスクリプトを実行する
        String script = TextFormatter.getInstance().formatWithArgs("%s(%s,'%s','%s')", getFunctionName(), FormatType.NUMBER, key, formatType);;
        bridge.execute(future, script);
        return future;
    }

    /**
     * 値を取得するJavaScript関数名
     *
     * @return 関数名
     */
    protected abstract String getFunctionName();

    /**
     * JavaScriptのStorageにint値を渡す.
     *
     * @param resId リソースID
     * @param key 渡す値
     * @param callback 非同期のコールバック
     * @return 未来のAsyncTask
     */
	public FutureTask setInt(final int resId, final int key, final a_2 callback) {
        // %d inserts the number unquoted, so JavaScript receives a number along with the type name
        // "int".
        return dispatchValue(resId, key, "%s(%s,'%s',%d,'%s')", "int", callback);
    }

    /**
     * JavaScriptのStorageにlong値を渡す.
     *
     * @param resId リソースID
     * @param key 渡す値
     * @param callback 非同期のコールバック
     * @return 未来のAsyncTask
     */
    public FutureTask setLong(final int resId, final long key, final a_2 callback) {
        return dispatchValue(resId, key, "%s(%s,'%s',%d,'%s')", "long", callback);
    }

    /**
     * JavaScriptのStorageにString値を渡す.
     *
     * @param resId リソースID
     * @param key 渡す値
     * @param callback 非同期のコールバック
     * @return 未来のAsyncTask
     */
	public FutureTask setString(final int resId, final String key, final a_2 callback) {
        return dispatchString(resId, key, "string", callback);
    }

    /**
     * JavaScriptのStorageからint値を取ってくる.
     *
     * @param resId リソースID
     * @param callback 非同期のコールバック
     * @return 未来のAsyncTask
     */
	public FutureTask getInt(final int resId, final a_2 callback) {
        return dispatchTyped(resId, "int", callback);
    }

    /**
     * JavaScriptのStorageにJson値を渡す.
     *
     * @param resId リソースID
     * @param key 渡す値
     * @param callback 非同期のコールバック
     * @return 未来のAsyncTask
     */
    public FutureTask setJson(final int resId, final JSONArray key, final a_2 callback) {
        // The array is serialized and sent as an escaped string. A null body throws
        // NullPointerException here.
        return dispatchString(resId, key.toString(), "json", callback);
    }

    /**
     * JavaScriptのStorageにboolean値を渡す.
     *
     * @param resId リソースID
     * @param key 渡す値
     * @param callback 非同期のコールバック
     * @return 未来のAsyncTask
     */
    public FutureTask setBoolean(final int resId, final boolean key, final a_2 callback) {
        // The flag travels as the quoted string 'true' or 'false' with type "boolean", not as a
        // JavaScript boolean.
        return dispatchString(resId, key ? "true" : "false", "boolean", callback);
    }

	/**
	 * Each create* method passes a new FailingDeferred as the callback and returns it without
	 * waiting for the answer. This one reads an int.
	 */
	@Override
	public ClearablePromise createIntRequest(int resId) {
		FailingDeferred promise = new FailingDeferred();
		getInt(resId, promise);
		return promise;
	}

	@Override
	public ClearablePromise createIntWriteRequest(int resId, int count) {
		FailingDeferred promise = new FailingDeferred();
		setInt(resId, count, promise);
		return promise;
	}

	@Override
	public ClearablePromise createLongWriteRequest(int resId, long timestamp) {
		FailingDeferred promise = new FailingDeferred();
		setLong(resId, timestamp, promise);
		return promise;
	}

	@Override
	public ClearablePromise createStringWriteRequest(int resId, String itemId) {
		FailingDeferred promise = new FailingDeferred();
		setString(resId, itemId, promise);
		return promise;
	}

	@Override
	public ClearablePromise createJsonWriteRequest(int resId, JSONArray body) {
		FailingDeferred promise = new FailingDeferred();
		setJson(resId, body, promise);
		return promise;
	}

	@Override
	public ClearablePromise createBooleanWriteRequest(int resId, boolean flag) {
		FailingDeferred promise = new FailingDeferred();
		setBoolean(resId, flag, promise);
		return promise;
	}

    /**
     * 値を保存するJavaScript関数名
     *
     * @return 関数名
     */
    protected abstract String setFunctionName();

    /**
     * JavaScriptのStorageからlong値を取ってくる.
     *
     * @param resId リソースID
     * @param callback 非同期のコールバック
     * @return 未来のAsyncTask
     */
    public FutureTask getLong(final int resId, final a_2 callback) {
        return dispatchTyped(resId, "long", callback);
    }

	/**
	 * Reads a long.
	 */
	@Override
	public ClearablePromise createLongRequest(int resId) {
		FailingDeferred promise = new FailingDeferred();
		getLong(resId, promise);
		return promise;
	}

    /**
     * JavaScriptのStorageからboolean値を取ってくる.
     *
     * @param resId リソースID
     * @param callback 非同期のコールバック
     * @return 未来のAsyncTask
     */
    public FutureTask getBoolean(final int resId, final a_2 callback) {
        return dispatchTyped(resId, "boolean", callback);
    }

	/**
	 * Reads a boolean.
	 */
	@Override
	public ClearablePromise createBooleanRequest(int resId) {
		FailingDeferred promise = new FailingDeferred();
		getBoolean(resId, promise);
		return promise;
	}

    /**
     * JavaScriptのStorageからString値を取ってくる.
     *
     * @param resId リソースID
     * @param callback 非同期のコールバック
     * @return 未来のAsyncTask
     */
    public FutureTask getString(final int resId, final a_2 callback) {
        return dispatchTyped(resId, "string", callback);
    }

	@Override
	public ClearablePromise createStringRequest(int resId) {
		FailingDeferred promise = new FailingDeferred();
		getString(resId, promise);
		return promise;
	}

    /**
     * JavaScriptのStorageからJson値を取ってくる.
     *
     * @param resId リソースID
     * @param callback 非同期のコールバック
     * @return 未来のAsyncTask
     */
    public FutureTask getJson(final int resId, final a_2 callback) {
        return dispatchTyped(resId, "json", callback);
    }

	/**
	 * Reads the value as type "json".
	 */
	@Override
	public ClearablePromise createJsonRequest(int resId) {
		FailingDeferred promise = new FailingDeferred();
		getJson(resId, promise);
		return promise;
	}

    /**
     * JavaScriptのStorageからJson値を取ってくる.
     *
     * @param resId リソースID
     * @param callback 受け取ったあとの処理
     * @return 未来のAsyncTask
     */
    public FutureTask getJsonValue(final int resId, final a_2 callback) {
        // Sends the same script as getJson.
        return dispatchTyped(resId, "json", callback);
    }

	/**
	 * Same request as createJsonRequest.
	 */
	@Override
	public ClearablePromise createStatusRequest(int resId) {
        FailingDeferred promise = new FailingDeferred();
        getJsonValue(resId, promise);
        return promise;
    }

}

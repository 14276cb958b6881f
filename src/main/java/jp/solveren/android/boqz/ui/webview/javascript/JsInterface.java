/*
 * Object exposed to the page's JavaScript, whose @JavascriptInterface methods the page calls and
 * which Android runs off the UI thread. The return methods deliver results of scripts started
 * through WebViewJsBridge.execute, keyed by the callback ID the script was given, and hand them to
 * the waiting task through notifyReturnValue or notifyReturnException. The other methods forward
 * page lifecycle events to PageLoadListener and outer HTML to OuterHtmlListener. They also drive
 * sound effects through the SoundManager singleton and report app and connection details.
 */
package jp.solveren.android.boqz.ui.webview.javascript;

import android.content.Context;
import android.webkit.JavascriptInterface;

import jp.zalrenix.user.PremiumStatus;
import jp.zalrenix.user.UserInfo;
import jp.zalrenix.user.UserInfoImpl;
import jp.zalrenix.user.UserProvider;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.account.LoginStore;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.app.util.AppVersion;
import jp.solveren.android.boqz.app.util.DeviceIdProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScriptのインターフェースとなるクラス<br>
 * （JavaScriptとAndroidの橋渡し）.
 */
public class JsInterface {
	/** ログ用のTAG. */
	private static final String TAG = JsInterface.class.getSimpleName();

	/** コンテキスト. */
	private Context context;

	/** Javascriptの戻り値を受け取るクラス. */
	private WebViewJsBridge bridge;

	/**
	 * Receives the page lifecycle calls; it may be null, in which case those calls do nothing.
	 */
	private PageLoadListener callbacks;

	/**
	 * Receives the outer HTML from onPageFinished; it may be null.
	 */
	private OuterHtmlListener listener;

	/**
	 * コンストラクタ.
	 *
	 * @param context
	 *            コンテキスト
	 * @param bridge
	 *            Javascriptの戻り値を受けとるクラス
	 * @param callbacks
	 *            ページロードのリスナ
	 * @param listener
	 *            外部のHtmlを受け取るリスナ
	 */
	public JsInterface(Context context, WebViewJsBridge bridge,
			PageLoadListener callbacks, OuterHtmlListener listener) {
		this.context = context;
		this.bridge = bridge;
		this.listener = listener;
		this.callbacks = callbacks;
	}

	/**
	 * ページの再読み込みを有効にする. 起動完了と同じ処理を行う.
	 */
	@JavascriptInterface
	public void activatePageReload() {
		// Delegates to bootCompleted, so the listener sees onBootCompleted for both calls.
		bootCompleted();
	}

	/**
	 * HTML側のページロード開始メッセージ.
	 *
	 */
	@JavascriptInterface
	public void beginPageLoading() {
		if (callbacks != null) {
			callbacks.onPageLoadStart();
		}
	}

	/**
	 * HTML側の起動完了の呼び出し.
	 *
	 */
	@JavascriptInterface
	public void bootCompleted() {
		if (callbacks != null) {
			callbacks.onBootCompleted();
		}
	}

	@JavascriptInterface
	public void clearPassword() {
		// Builds a LoginStore on each call and rewrites the stored user, keeping the display name,
		// replacing the second field with an empty string and setting the premium status to
		// UNKNOWN.
		UserProvider loginStore = new LoginStore(context);
		UserInfo user = loginStore.getUser();

		// パスワードをクリアしてセットしなおす
		UserInfo userInfo = new UserInfoImpl(user.getDisplayName(), "",
				PremiumStatus.UNKNOWN);
		loginStore.setUser(userInfo);
	}

	/**
	 * HTML側のページロード終了メッセージ.
	 *
	 */
	@JavascriptInterface
	public void finishPageLoading() {
		if (callbacks != null) {
			callbacks.onPageLoadFinish();
		}
	}

	/**
	 * アプリケーションのバージョンコード.
	 *
	 * @return バージョンコード
	 */
	@JavascriptInterface
	public int getApplicationVersionCode() {
		return AppVersion.getVersionCode(context);
	}

	/**
	 * 接続タイプ.
	 *
	 * @return 接続タイプ
	 */
	@JavascriptInterface
	public String getConnectionType() {
		return DeviceIdProvider.getConnectionType(context);
	}

    /**
     * SEの読み込みが完了しているか否かを判定する。
     *
     * @return 読み込みが完了している場合true、
     *              未だの場合false
     */
    @JavascriptInterface
    public boolean isLoadSECompleted() {
        return SoundManager.getInstance().allLoaded();
    }	

    /**
     * 外部にあるHtml.
     *
     * @param outerHtml
     *            outerHtml
     */
    @JavascriptInterface
    public void onPageFinished(String outerHtml) {
        // The whole HTML string is written to the info log before it is passed on.
        Logger.info(TAG, "outer html:" + outerHtml);
        if (null != listener) {
            listener.receiveOuterHtml(outerHtml);
        }
    }
    
    /**
     * 再生中のSEを中断する。
     *
     * @param id 対象のSEのID
     */
    @JavascriptInterface
    public void pauseSE(int id) {
        SoundManager.getInstance().pause(id);
    }
    
    /**
     * SEの再生を開始する。
     *
     * @param interfaceKey JavaScriptで定義される音の種類を示す識別子。
     * @return int 再生したSEのID
     */
    @JavascriptInterface
    public int playSE(String interfaceKey) {
        // The page passes a string key that SoundEffect.fromId maps to an effect; the ID that
        // SoundManager returns is the one pauseSE, resumeSE and stopSE expect.
        SoundEffect soundEffect = SoundEffect.fromId(interfaceKey);
        return SoundManager.getInstance().play(soundEffect);
    }
    
    /**
     * 再起動を行う.
     *
     * @param message
     *            ログ出力用メッセージ（どこで呼び出されたかというポイントを表すメッセージ）
     */
	@JavascriptInterface
	public void reboot(final String message) {
		if (callbacks != null) {
			callbacks.reboot(message);
		}
	}

	/**
	 * 一時停止されたSEの再生を再開する。
	 *
	 * @param id
	 *            対象のSEのID
	 */
	@JavascriptInterface
	public void resumeSE(int id) {
		SoundManager.getInstance().resume(id);
	}

	/**
	 * Javascriptから戻り値をbooleanで受け取るためのインターフェース.
	 *
	 * @param resId
	 *            コールバックID
	 * @param key
	 *            戻り値
	 */
	@JavascriptInterface
	public void returnBoolean(int resId, boolean key) {
		// Here resId is the callback ID that JsExecutionTask filled into the script, not a
		// resource ID; the boolean is boxed and handed to the task registered under that ID.
		bridge.notifyReturnValue(resId, key);
	}

	/**
	 * Javascriptから戻り値をdoubleで受け取るためのインターフェース.
	 *
	 * @param resId
	 *            コールバックID
	 * @param key
	 *            戻り値
	 */
	@JavascriptInterface
	public void returnDouble(int resId, double key) {
		bridge.notifyReturnValue(resId, key);
	}

	/**
	 * 返される値を例外として扱う.
	 *
	 * @param resId
	 *            コールバックID
	 * @param key
	 *            JS側からthrowされたエラーメッセージ
	 */
	@JavascriptInterface
	public void returnException(int resId, String key) {
		try {
			Logger.debug(TAG, "returnException : " + key);
			// A valid JSON error object is passed through, and WebViewJsBridge reads its type and
			// message fields.
			JSONObject json = new JSONObject(key);
			bridge.notifyReturnException(resId, json);
		} catch (JSONException e) {
			Logger.debug(TAG, "returnException : " + key);
			// Unparseable text becomes an empty object, which makes the bridge fail the task with
			// a JSON_INTERPRETATION_FAILED JsException.
			JSONObject json = new JSONObject();
			bridge.notifyReturnException(resId, json);
		}
	}

	/**
	 * Javascriptから戻り値をintで受け取るためのインターフェース.
	 *
	 * @param id
	 *            コールバックID
	 * @param key
	 *            戻り値
	 */
	@JavascriptInterface
	public void returnInt(int id, int key) {
		// Same path as returnBoolean, with the int boxed to an Integer for the waiting task.
		bridge.notifyReturnValue(id, key);
	}

	/**
	 * Javascriptから戻り値をJSONで受け取るためのインターフェース.
	 * 解釈できない場合はエラーとして通知する.
	 *
	 * @param resId
	 *            コールバックID
	 * @param key
	 *            戻り値.
	 */
	@JavascriptInterface
	public void returnJSON(int resId, String key) {
		try {
			// A leading '[' selects JSONArray parsing, and any other text must be a JSON object,
			// so a bare string or number, or an array with leading whitespace, falls to the catch.
			if (key.startsWith("[")) {
				JSONArray json = new JSONArray(key);
				bridge.notifyReturnValue(resId, json);
			} else {
				JSONObject json = new JSONObject(key);
				bridge.notifyReturnValue(resId, json);
			}
		} catch (JSONException e) {
			Logger.debug(TAG, "returnJSON : id" + resId + " value:" + key);
			// A parse failure is reported as an error, not a value, because the empty object leads
			// the bridge to a JSON_INTERPRETATION_FAILED JsException.
			JSONObject json = new JSONObject();
			bridge.notifyReturnException(resId, json);
		}
	}

	/**
	 * Javascriptから戻り値をlongで受け取るためのインターフェース.
	 *
	 * @param resId
	 *            コールバックID
	 * @param key
	 *            戻り値
	 */
	@JavascriptInterface
	public void returnLong(int resId, final long key) {
		bridge.notifyReturnValue(resId, key);
	}

	/**
	 * Javascriptから戻り値をStringで受け取るためのインターフェース.
	 *
	 * @param resId
	 *            コールバックID
	 * @param key
	 *            戻り値
	 */
	@JavascriptInterface
	public void returnString(int resId, String key) {
		bridge.notifyReturnValue(resId, key);
	}

    /**
     * SEの再生の有効・無効を切り替える。
     *
     * @param enabled SEの再生を有効にするならtrue, 無効にするならfalse
     */
    @JavascriptInterface
    public void setSEEnabled(boolean enabled) {
        SoundManager.getInstance().setEnabled(enabled);
    }

	/**
	 * SEの再生を停止する。
	 *
	 * @param id
	 *            対象のSEのID
	 */
	@JavascriptInterface
	public void stopSE(int id) {
		SoundManager.getInstance().stop(id);
	}

	/**
	 * 終了を行う.
	 *
	 * @param message
	 *            ログ出力用メッセージ（どこで呼び出されたかというポイントを表すメッセージ）
	 */
	@JavascriptInterface
	public void terminate(final String message) {
		if (callbacks != null) {
			callbacks.terminate(message);
		}
	}

	/**
	 * WebViewで戻る操作が行われた場合に呼ばれる.
	 */
	@JavascriptInterface
	public void webViewBack() {
		if (callbacks != null) {
			callbacks.goBack();
		}
	}
}

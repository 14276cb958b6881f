/*
 * Asks the page's cooperation property helpers for registration URLs and returns a promise that
 * the JavaScript reply settles. Each request builds a call to a gnLib function, wraps the deferred
 * in a JsFutureTask, and gives both to the inherited executor, which runs the script and later
 * completes the deferred.
 */
package jp.solveren.android.boqz.ui.webview.javascript;

import java.util.concurrent.FutureTask;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.text.FormatType;
import jp.solveren.android.app.api.ApiConnectionHolder;
import jp.solveren.android.app.api.JsFutureTask;
import jp.solveren.android.boqz.api.player.PlayerScreenType;

import org.b.a.a.a_2;

public class CooperationPropertyRequester extends ApiConnectionHolder {
	private static final String TAG = CooperationPropertyRequester.class
			.getSimpleName();

	private FutureTask executeScript(String script, a_2 callback) {
		JsFutureTask jsFutureTask = JsFutureTask.create(callback);
		executor.execute(jsFutureTask, script);
		return jsFutureTask;
	}

	/**
	 * QRコードの登録先URLを取得します。
	 * 
	 * @param nicoBoqzPlayerScreenType
	 *            プレイヤー画面種別
	 * @return promise
	 */
	public ClearablePromise getQrCodeRegisterUrl(
			PlayerScreenType nicoBoqzPlayerScreenType) {
		BoqzDeferredObject d = new BoqzDeferredObject();
		// This format string goes into the script as the first argument; JsExecutionTask later
		// fills it with the callback ID, so the JavaScript side can say which task its reply
		// belongs to.
		String format = FormatType.NUMBER.getFormat();
		String script = String.format(
				"gnLib.util.cooperation.android.property.getQrCodeRegisterUrl(%s, '%s')",
				format, nicoBoqzPlayerScreenType.getValue());
		executeScript(script, d);
		return d;
	}

	/**
	 * メール送信登録先URLを取得します。
	 * 
	 * @param nicoBoqzPlayerScreenType
	 *            プレイヤー画面種別
	 * @param navigationHide
	 *            ナビゲーション非表示フラグ
	 * @return promise
	 */
	public ClearablePromise getSendMailRegisterUrl(
			PlayerScreenType nicoBoqzPlayerScreenType, boolean navigationHide) {
		BoqzDeferredObject d = new BoqzDeferredObject();
		String format = FormatType.NUMBER.getFormat();
		// %b writes navigationHide as the bare JavaScript literal true or false, not as a quoted
		// string.
		String script = String
				.format("gnLib.util.cooperation.android.property.getSendMailRegisterUrl(%s, '%s', %b)",
						format, nicoBoqzPlayerScreenType.getValue(),
						navigationHide);
		executeScript(script, d);
		return d;
	}

}

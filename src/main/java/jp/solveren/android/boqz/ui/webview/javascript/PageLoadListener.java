package jp.solveren.android.boqz.ui.webview.javascript;

/**
 * ページロードのリスナ.
 *
 */
public interface PageLoadListener {

	/**
	 * ページロード終了.
	 */
	void onPageLoadFinish();

	/**
	 * ページロード開始.
	 */
	void onPageLoadStart();

	/**
	 * 再起動.
	 *
	 * @param message
	 *            ログ出力用メッセージ（どこで呼び出されたかを表すメッセージ）
	 */
	void reboot(final String message);

	/**
	 * 終了.
	 *
	 * @param message
	 *            ログ出力用メッセージ（どこで呼び出されたかを表すメッセージ）
	 */
	void terminate(final String message);

	/**
	 * 戻る操作が行われた
	 */
	void goBack();

	/**
	 * 起動が完了した.
	 *
	 */
	void onBootCompleted();
}

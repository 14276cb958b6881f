package jp.solveren.android.boqz.ui.webview.javascript;

/**
 * 外部のHtmlを受け取るリスナ.
 *
 */
public interface OuterHtmlListener {

	/**
	 * 外部のHtmlを受け取る.
	 *
	 * @param outerHtml
	 *            outerHtml
	 */
	void receiveOuterHtml(String outerHtml);
}

/*
 * UrlSchemeWebViewClient uses these callbacks to report page progress, errors, reload requests and
 * the custom video, live, login and search schemes to its owner.
 */
package jp.solveren.android.boqz.ui.webview;

public interface WebViewEventListener {

    public void onPageStarted();

    public void onPageFinished();

    public void onReloadRequested();

    public void onError();

    /**
     * Receives true only when the login scheme URL ends in exactly auto.
     */
    public void onAutoPlayChanged(boolean autoPlay);

    public void onExternalUrl(String url);

    public void onVideoUrl(String url);

    public void onLiveUrl(String url);

    public void onSearchUrl(String url);

}

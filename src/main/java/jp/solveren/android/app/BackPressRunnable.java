/*
 * Back-key step run on the UI thread: it steps back in web history if it can, and otherwise,
 * unless a page is loading, asks whether to exit.
 */
package jp.solveren.android.app;

class BackPressRunnable implements Runnable {
    final MainActivity activity;
    BackPressRunnable(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        if (activity.webFragment.getWebView().canGoBack()) {
            activity.webFragment.getWebView().goBack();
        } else if (!activity.isLoading) {
            // 終了確認
            activity.prepareExit();
            activity.showNoticeDialog(activity.getString(R.string.exit_application));
        }
    }
}

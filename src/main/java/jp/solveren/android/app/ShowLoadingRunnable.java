/*
 * Posted by onPageLoadStart so that beginLoading runs on the UI thread.
 */
package jp.solveren.android.app;

class  ShowLoadingRunnable implements Runnable {
    final MainActivity activity;
    ShowLoadingRunnable(MainActivity a) {
        this.activity = a;
    }
    @Override
    public void run() {
      activity.beginLoading();
    }
}

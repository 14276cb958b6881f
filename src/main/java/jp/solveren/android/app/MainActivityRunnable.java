/*
 * Runnable wrapper whose only action is calling endLoading on the held MainActivity.
 */
package jp.solveren.android.app;

class MainActivityRunnable implements Runnable {
    final MainActivity activity;

    MainActivityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.endLoading();
    }
}

/*
 * Runnable that hides the activity's loading view and sets its visibility to 8, Android's
 * View.GONE, so it takes no layout space.
 */
package jp.solveren.android.app;

class HideProgressRunnable implements Runnable {
    final MainActivity activity;

    HideProgressRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadingView.hide();
        activity.loadingView.setVisibility(8);
    }
}

/*
 * Tick listener that ends the activity's loading state on each tick it receives by calling
 * endLoading.
 */
package jp.solveren.android.app;

import jp.solveren.android.boqz.ui.cursor.TickListener;

class RefreshCallback implements TickListener {
    final MainActivity activity;

    RefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick() {
        activity.endLoading();
    }
}

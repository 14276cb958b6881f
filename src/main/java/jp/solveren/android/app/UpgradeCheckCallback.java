/*
 * Listener that responds to the upgrade check finishing by asking the activity to show its web
 * fragment.
 */
package jp.solveren.android.app;

import jp.solveren.android.boqz.ui.upgradecheck.UpgradeFinishedListener;

class UpgradeCheckCallback implements UpgradeFinishedListener {
    final MainActivity activity;

    UpgradeCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.showWebFragment();
    }
}

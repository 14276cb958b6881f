package jp.solveren.android.app;

import android.app.Activity;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.ui.dialog.RestrictedMotionDialog;

/**
 * Runs once boot completes: marks the web fragment as booted, lifts the motion restriction on the
 * dialog activity, then loads the page's session and signs in with the stored credentials if needed.
 */
class BootCompletedTask implements Runnable {
    final MainActivity mainActivity;
    final Activity dialogActivity;

    BootCompletedTask(MainActivity mainActivity, Activity dialogActivity) {
        this.mainActivity = mainActivity;
        this.dialogActivity = dialogActivity;
    }

    public void run() {
        Logger.info(MainActivity.TAG, "onBootCompleted");
        mainActivity.webFragment.setAutoPlayOn(true);
        RestrictedMotionDialog.setRestricted(dialogActivity, false);
        DeviceConfig.initializeDefault().done(new StoredLoginCallback(mainActivity));
    }
}

package jp.solveren.android.app;

import jp.talrolor.client.lib.common.util.Logger;

/**
 * Runs off the UI thread after a hard-keyboard change: waits retryDelay, then lets keys through
 * again.
 */
class ConfigurationChangedTask implements Runnable {
    final MainActivity activity;

    ConfigurationChangedTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            Thread.sleep(activity.retryDelay);
        } catch (InterruptedException e) {
            Logger.info(MainActivity.TAG, "configuration wait interrupted");
        }
        activity.setConfigurationChanging(false);
    }
}

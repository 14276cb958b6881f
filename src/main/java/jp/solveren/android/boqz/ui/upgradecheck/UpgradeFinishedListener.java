/*
 * Callback run after confirmation has cleared preferences and rewritten any saved login.
 */
package jp.solveren.android.boqz.ui.upgradecheck;

public interface UpgradeFinishedListener {
    void onFinished();
}

/*
 * Callback that UpgradeCheckView fires when the user confirms, by button or by back key.
 */
package jp.solveren.android.boqz.ui.upgradecheck;

public interface UpgradeConfirmListener {
    public void onConfirm();
}

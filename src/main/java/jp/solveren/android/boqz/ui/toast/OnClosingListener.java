/*
 * Callback run when a toast starts closing, before its fade-out begins.
 */
package jp.solveren.android.boqz.ui.toast;

public interface OnClosingListener {
    public void onClosing();
}

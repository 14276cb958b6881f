/*
 * Callback run once a toast's fade-out animation has finished.
 */
package jp.solveren.android.boqz.ui.toast;

public interface OnClosedListener {
    public void onClosed();
}

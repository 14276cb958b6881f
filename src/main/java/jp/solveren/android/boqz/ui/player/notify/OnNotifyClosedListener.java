/*
 * Called once a notice's slide-out animation has finished.
 */
package jp.solveren.android.boqz.ui.player.notify;

public interface OnNotifyClosedListener {
    void onClosed();
}

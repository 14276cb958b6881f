/*
 * Callback that UnavailableView uses to report an exit request to its host.
 */
package jp.solveren.android.boqz.ui.unavailable;

public interface UnavailableListener {
    void onExitRequested();
}

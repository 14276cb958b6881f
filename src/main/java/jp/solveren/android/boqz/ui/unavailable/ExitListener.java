/*
 * Callback that UnavailableFragment invokes when the user asks to exit.
 */
package jp.solveren.android.boqz.ui.unavailable;

public interface ExitListener {
    void onExit();
}

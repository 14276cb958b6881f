/*
 * Callback pair that GamepadKeyHandler calls for d-pad key presses and releases.
 */
package jp.solveren.android.boqz.input;

public interface KeyEventListener {
    void onKeyPressed(int keyCode);

    void onKeyReleased(int keyCode);
}

/*
 * Callback that BoqzEditText fires after the done action hides its keyboard.
 */
package jp.solveren.android.boqz.ui.base;

public interface ImeDoneListener {
    void onImeDone();
}

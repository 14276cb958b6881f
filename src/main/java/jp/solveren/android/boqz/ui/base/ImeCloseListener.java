/*
 * Callback that BoqzEditText fires when its soft keyboard is closed.
 */
package jp.solveren.android.boqz.ui.base;

public interface ImeCloseListener {
    void onImeClose();
}

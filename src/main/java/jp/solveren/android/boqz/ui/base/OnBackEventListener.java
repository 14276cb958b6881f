/*
 * Callback that BoqzEditText fires on a back release it does not absorb.
 */
package jp.solveren.android.boqz.ui.base;

public interface OnBackEventListener {
    void onBack();
}

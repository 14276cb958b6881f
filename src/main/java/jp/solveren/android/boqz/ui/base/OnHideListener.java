/*
 * Callback told when a fadable layout goes GONE; the flag says whether it faded.
 */
package jp.solveren.android.boqz.ui.base;

public interface OnHideListener {
    void onHide(boolean runAnimation);
}

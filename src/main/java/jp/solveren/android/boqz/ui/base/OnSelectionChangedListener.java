/*
 * Callback that TabView fires with the index of a newly selected tab.
 */
package jp.solveren.android.boqz.ui.base;

public interface OnSelectionChangedListener {
    void onSelectionChanged(int selectedIndex);
}

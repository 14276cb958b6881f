/*
 * When the selection changes, puts the detail panel into its loading state and then forwards the
 * newly selected index.
 */
package jp.solveren.android.boqz.ui.player.panel;

import jp.solveren.android.boqz.ui.base.OnSelectionChangedListener;

/**
 * 選択の変更リスナー。
 */
class PanelPageChangeListener implements OnSelectionChangedListener {

    final AbstractInfoDetailPanelView view;

    PanelPageChangeListener(AbstractInfoDetailPanelView view) {
        this.view = view;
    }

    @Override
    public void onSelectionChanged(int index) {
        // Loading starts before the tab switch, so the selected tab opens with loading already
        // showing.
        view.startLoading();
        view.onTabSelected(index);
    }

}

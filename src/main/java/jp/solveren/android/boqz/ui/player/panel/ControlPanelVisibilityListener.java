/*
 * Hide callback that tells the container its visibility changed to hidden.
 */
package jp.solveren.android.boqz.ui.player.panel;

import jp.solveren.android.boqz.ui.base.OnHideListener;

/**
 * コントロールパネルが非表示の時のイベントリスナー。
 */
class ControlPanelVisibilityListener implements OnHideListener {

    final AbstractControlPanelContainerView view;

    ControlPanelVisibilityListener(AbstractControlPanelContainerView view) {
        this.view = view;
    }

    @Override
    public void onHide(boolean hidden) {
        // The hidden argument is not read; every call passes false.
        view.notifyVisibleChange(false);
    }

}

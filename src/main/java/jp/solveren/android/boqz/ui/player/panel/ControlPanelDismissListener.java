/*
 * Panel action that hides the control panel container by calling its onHide.
 */
package jp.solveren.android.boqz.ui.player.panel;

/**
 * コントロールパネルを非表示にするアクション。
 */
class ControlPanelDismissListener implements PanelAction {

    final AbstractControlPanelContainerView view;

    ControlPanelDismissListener(AbstractControlPanelContainerView view) {
        this.view = view;
    }

    @Override
    public void perform() {
        view.onHide();
    }

}

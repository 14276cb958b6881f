package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.boqz.ui.base.OnHideListener;

class ToggleVisibilityListener implements OnHideListener {

    private final AbstractPlayerFragment player;

    ToggleVisibilityListener(AbstractPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onHide(boolean isVisible) {

        // Shows the navigation icon only when the control panel is also closed. While the panel is
        // open the icon stays hidden.
        if (!player.controlPanelContainer.isPanelShowing() && isVisible) {
            player.showNavigationIcon();
        }

    }
}

package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.boqz.ui.base.OnHideListener;

class ToggleVisibilityListener implements OnHideListener {

    private final AbstractPlayerFragment player;

    ToggleVisibilityListener(AbstractPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onHide(boolean isVisible) {

        // Resets only when the control panel is also closed. While the panel is open the player is
        // left as it is.
        if (!player.controlPanelContainer.isShowing() && isVisible) {
            player.onBeforeReset();
        }

    }
}

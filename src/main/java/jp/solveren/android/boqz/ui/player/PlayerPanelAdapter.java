package jp.solveren.android.boqz.ui.player;

import jp.solveren.android.boqz.ui.player.panel.ShowHideListener;

class PlayerPanelAdapter implements ShowHideListener {

    private final AbstractPlayerFragment player;

    PlayerPanelAdapter(AbstractPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onVisibilityToggle(boolean isVisible) {
        // Showing the panel hides summary and navigation. Hiding it brings the summary back during
        // loading, or shows the navigation icon once the player is playing.
        if (isVisible) {
            player.summaryView.hide(false);
            player.navigationView.hide(false);
        } else {
            if (!player.playEnded) {
                player.summaryView.show(false);
            } else {
                player.showNavigationIcon();
            }
        }
    }
}

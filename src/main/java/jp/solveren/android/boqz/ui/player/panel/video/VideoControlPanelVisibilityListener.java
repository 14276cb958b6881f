/*
 * An availability check whose query has side effects. Each call makes the container's player panel
 * the current one and visible, then reports it as unavailable by returning false.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import android.view.View;

import jp.solveren.android.boqz.ui.player.panel.AvailabilityCheck;

class VideoControlPanelVisibilityListener implements AvailabilityCheck {
    final VideoControllPanelContainerView container;

    VideoControlPanelVisibilityListener(VideoControllPanelContainerView container) {
        this.container = container;
    }

    @Override
    public boolean isAvailable() {
        container.currentPanel = container.playerPanel;
        container.playerPanel.setVisibility(View.VISIBLE);
        return false;
    }
}

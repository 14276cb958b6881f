/*
 * Back handler for the comment panel, installed by LiveControllPanelContainerView.initPanels: when
 * isAvailable is asked, it makes the container's player panel the current panel, shows it again,
 * and then answers false.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import android.view.View;

import jp.solveren.android.boqz.ui.player.panel.AvailabilityCheck;

class ControlPanelBackListener implements AvailabilityCheck {

    final LiveControllPanelContainerView panel;

    ControlPanelBackListener(LiveControllPanelContainerView panel) {
        this.panel = panel;
    }

    @Override
    public boolean isAvailable() {
        panel.currentPanel = panel.playerPanel;
        panel.playerPanel.setVisibility(View.VISIBLE);

        return false;
    }

}

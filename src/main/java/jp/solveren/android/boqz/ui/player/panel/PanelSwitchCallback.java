/*
 * Connects one control panel to its switcher, passing each show or hide request on to the switcher
 * together with that panel.
 */
package jp.solveren.android.boqz.ui.player.panel;

/**
 * パネルの表示状態を切り替えるコールバック。
 */
class PanelSwitchCallback implements PanelSwitchListener {

    final AbstractPanelSwitcherView switcher;
    final AbstractControlPanelView panel;

    PanelSwitchCallback(AbstractPanelSwitcherView switcher, AbstractControlPanelView panel) {
        this.switcher = switcher;
        this.panel = panel;
    }

    @Override
    public void onSwitch(boolean switchOn) {
        // Forwards the switcher, the panel and the flag to a static method on the switcher.
        AbstractPanelSwitcherView.access$900(switcher, panel, switchOn);
    }

}

/*
 * Single-method callback whose perform takes no arguments and returns nothing.
 */
package jp.solveren.android.boqz.ui.player.panel;

public interface PanelAction {

    void perform();
}

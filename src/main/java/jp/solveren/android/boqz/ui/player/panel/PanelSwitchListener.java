package jp.solveren.android.boqz.ui.player.panel;

/**
 * パネル切り替えリスナー。
 */
public interface PanelSwitchListener {

    /**
     * パネルの表示・非表示を切り替える時に呼び出される。
     * @param switchOn パネルを表示する場合{@code true}。
     */
    void onSwitch(boolean switchOn);

}

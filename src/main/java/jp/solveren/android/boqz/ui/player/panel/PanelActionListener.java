package jp.solveren.android.boqz.ui.player.panel;

/**
 * パネルのボタン操作のリスナー。
 */
public interface PanelActionListener {

    /**
     * 一つ目の操作が行われた時に呼び出される。
     */
    void onFirstAction();


    /**
     * 二つ目の操作が行われた時に呼び出される。
     */
    void onSecondAction();

}

package jp.solveren.android.boqz.ui.player.panel;

/**
 * 表示状態の切り替えリスナー。
 */
public interface ShowHideListener {

    /**
     * 表示状態を切り替える時に呼び出される。
     * @param show 表示する場合、{@code true}。
     */
    void onVisibilityToggle(boolean show);

}

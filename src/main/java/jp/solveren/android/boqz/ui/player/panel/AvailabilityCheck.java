package jp.solveren.android.boqz.ui.player.panel;

/**
 * 利用可能判定インタフェース。
 */
public interface AvailabilityCheck {

    /**
     * 利用可能な場合、{@code true}を返す。
     * @return 利用可能な場合、{@code true}。
     */
    boolean isAvailable();

}

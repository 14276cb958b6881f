package jp.solveren.android.boqz.ui.player;

/**
 * プレイヤーのイベント通知.
 */
public interface PlayerEventListener {
    /**
     * プレイヤーイベント.
     */
    void onPlayerEvent();
}

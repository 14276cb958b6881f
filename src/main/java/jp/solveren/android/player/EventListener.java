/*
 * Single no-argument callback that signals that an event happened.
 */
package jp.solveren.android.player;

/**
 * 無変数のコールバックをListenerとして定義します。
 */
public interface EventListener {
    void onEvent();
}

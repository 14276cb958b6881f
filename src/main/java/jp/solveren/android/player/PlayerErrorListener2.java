/*
 * Callback told a PlayerErrorCode through onPlayerError.
 */
package jp.solveren.android.player;

public interface PlayerErrorListener2 {
    void onPlayerError(PlayerErrorCode errorType);
}

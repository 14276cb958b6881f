/*
 * Lifecycle of a load; isFinished is true only for SUCEEDED and ERROR.
 */
package jp.solveren.android.player;

/**
 * 動画関連情報の取得状態を表します。
 */
enum LoadStatus {
    PENDING,
    RUNNING,
    SUCEEDED,
    ERROR;

    public boolean isFinished() {
        return (this == SUCEEDED || this == ERROR);
    }

}

package jp.solveren.android.player;

/**
 * 再生位置をプレーヤーから提供する。
 */
public interface PositionProvider {
    /**
     * 再生位置を返す。
     */
    int getPosition();
}

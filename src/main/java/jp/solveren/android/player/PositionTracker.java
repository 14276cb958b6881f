/*
 * A PositionProvider whose reference point can be reset.
 */
package jp.solveren.android.player;

/**
 * 再生位置を取得するオブジェクトです。
 */
public interface PositionTracker extends PositionProvider {
    void reset();
}

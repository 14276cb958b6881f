/*
 * Receives a width and height through onResize.
 */
package jp.solveren.android.player;

/**
 * VideoViewのサイズ送信
 */
public interface VideoResizeListener {
    void onResize(int width, int height);
}

/*
 * Buffering notifications that VideoPlayer raises from MediaPlayer buffering-update and info
 * callbacks.
 */
package jp.solveren.android.player;

public interface PlaybackEventListener {
    /**
     * バッファ量を通知する。
     * @param progress バッファ量(%)
     */
    void onBufferProgress(int progress);

    void onBufferFull();

    void onBufferDrained();

    void onBufferingStart();

    void onBufferingEnd();
}

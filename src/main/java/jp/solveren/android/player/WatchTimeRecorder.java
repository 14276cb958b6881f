/*
 * Accumulates watch time across start, pause and finish calls and counts the finishes that were
 * not completions. The watching and paused flags decide which calls have any effect.
 */
package jp.solveren.android.player;

import jp.talrolor.client.lib.common.util.Logger;

/**
 * 視聴時間を計測するオブジェクトです。
 */
public class WatchTimeRecorder {

    private static final String TAG = WatchTimeRecorder.class.getSimpleName();

    private long startTime;

    private long watchTime = 0L;

    private int endCount = 0;

    private boolean watching = false;

    private boolean paused = false;

    /**
     * 視聴開始時に呼び出してください。
     */
    public void start() {
        // Calling start while already watching restarts the span from now, so time since the
        // earlier start is not added.
        startTime = System.currentTimeMillis();
        watching = true;
        paused = false;
        Logger.info(TAG, "recordWatchStarted: startTime=" + startTime);
    }

    /**
     * 視聴完了時に呼び出してください。
     * 引数が true の場合は秒数を集計するだけで、終了数は集計しません。
     */
    public void finish(boolean isCompleted) {
        // finish does nothing unless start was called since the last finish. After a pause, only
        // the end count can change, since pause already added the watched span.
        if (watching || paused) {
            if (watching) {
                watchTime += System.currentTimeMillis() - startTime;
            }
            if (!isCompleted) {
                endCount++;
            }
            watching = false;
            paused = false;
            Logger.info(TAG, "recordWatchCompleted: watchTime=" + watchTime
                    + ", endCount=" + endCount);
        }
    }

    /**
     * 視聴一時停止時に呼び出してください。
     */
    public void pause() {
        if (watching) {
            watchTime += System.currentTimeMillis() - startTime;
            watching = false;
            paused = true;
            Logger.info(TAG, "recordWatchPaused: watchTime=" + watchTime);
        }
    }
}

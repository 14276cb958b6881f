/*
 * Lets at most one call through per interval. tryPass returns true and records the time when
 * nothing has passed yet or more than intervalMs has gone by; otherwise it returns false. reset
 * clears the record so the next call passes.
 */
package jp.solveren.android.boqz.ui.cursor;

import jp.talrolor.client.lib.common.util.Logger;

/**
 * スロットル処理を提供する
 * 一定間隔以下の処理を除外する
 */
public class ThrottleGate {
    private static final String TAG = ThrottleGate.class.getSimpleName();

    private long lastPassTime;
    private final int intervalMs;

    public ThrottleGate(int intervalMs) {

        this.intervalMs = intervalMs;
    }

    public void reset() {
        Logger.info(TAG, "reset");
        lastPassTime = 0;
    }

    // 処理を通すならtrue
    public boolean tryPass() {
        // Example with 200 ms and a pass at 1000: a call at 1150 is refused and one at 1250
        // passes.
        final long currentTime = System.currentTimeMillis();

        // 初回動作時は必ず通して時刻を記録する
        if (lastPassTime == 0 || (currentTime - lastPassTime) > intervalMs) {
            Logger.info(TAG, "not throttled");
            lastPassTime = currentTime;

            return true;
        }

        Logger.info(TAG, "throttled");

        return false;
    }
}

/*
 * Drives a stepped fast seek. startSeek fixes the start position and direction, then a repeat
 * timer with period argument 500 calls SeekTimerCallback on each tick, which moves the position
 * and raises the level. Position, level, direction and listener are package fields shared with
 * that callback. setListener must be called before startSeek, because the start, each tick and the
 * finish all call the listener. stop ends the seek and requests the clamped final position, while
 * cancel ends it without requesting any seek.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.cursor.RepeatTimer;

public class LevelSeekController {

    static final String TAG = LevelSeekController.class.getSimpleName();
    SeekLevel level = SeekLevel.NONE;
    boolean reverse;
    int position;
    int duration;
    LevelListener listener;
    private RepeatTimer timer = new RepeatTimer(500);
    private boolean running;
    private int elapsedTicks = 0;

    public LevelSeekController() {
        initTimer();
    }

    private void initTimer() {
        this.timer.setListener(new SeekTimerCallback(this));
    }

    private void finishSeek() {
        Logger.info(TAG, "end");
        this.timer.stop();
        int time = this.position;
        // Keep the final position at least ten seconds before the end.
        if (time > this.duration - 10000) {
            time = this.duration - 10000;
        }
        // When duration is below 10000 the limit above is negative, so this clamps to the start;
        // for example, duration 8000 gives -2000 and then 0.
        if (time < 0) {
            time = 0;
        }
        this.listener.onSeekRequested(time);
    }

    /**
     * Counts ticks at the current level and returns true on every sixth tick, resetting the count.
     * At LEVEL_MAX the count stops and the method always returns false.
     */
    final boolean shouldLevelUp() {
        boolean result = false;
        if (this.level != SeekLevel.LEVEL_MAX) {
            this.elapsedTicks++;
            if (this.elapsedTicks >= 6) {
                this.elapsedTicks = 0;
                result = true;
            }
        }
        return result;
    }

    /**
     * The step per tick is half the level's duration: LEVEL2 gives 10000 * 500 / 1000 = 5000. A
     * false reverse flag makes the step negative and a true one makes it positive.
     */
    final int computeDelta() {
        int result = (this.level.getDurationMs() * 500) / 1000;
        if (!this.reverse) {
            return result * -1;
        }
        return result;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void startSeek(int startPosition, boolean isReverse) {
        Logger.info(TAG, "start");
        // A second start while running is ignored, so the active seek keeps its position and
        // direction.
        if (!this.running) {
            this.position = startPosition;
            this.reverse = isReverse;
            this.level = SeekLevel.LEVEL1;
            this.listener.onSeekLevelChanged(this.level, this.reverse);
            this.elapsedTicks = 0;
            this.running = true;
            this.timer.start();
        }
    }

    public void setListener(LevelListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void stop() {
        Logger.info(TAG, "stop");
        this.running = false;
        // Only finishes, and so only requests a seek, while the timer is still running; stop after
        // cancel or after an earlier stop sends nothing.
        if (this.timer.isRunning()) {
            finishSeek();
        }
    }

    public void cancel() {
        // Unlike stop, this never calls onSeekRequested, so playback stays where it was. running
        // is cleared only if the timer was running.
        if (this.timer.isRunning()) {
            Logger.info(TAG, "cancel");
            this.running = false;
            this.timer.stop();
        }
    }
}

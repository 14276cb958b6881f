/*
 * Runs on each tick of the level seek timer: it moves the shared position by the current step,
 * clamps it to the range 0 to duration, reports it, and may raise the level.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.cursor.TickListener;

class SeekTimerCallback implements TickListener {
    final LevelSeekController controller;

    SeekTimerCallback(LevelSeekController controller) {
        this.controller = controller;
    }

    @Override
    public void onTick() {
        Logger.info(LevelSeekController.TAG, "timer update");
        controller.position += controller.computeDelta();
        if (controller.position < 0) {
            controller.position = 0;
        }
        // If setDuration was never called, duration is 0 and the position stays pinned at 0.
        if (controller.position > controller.duration) {
            controller.position = controller.duration;
        }
        controller.listener.onPositionChanged(controller.position);
        // The level is raised after the position is reported, so the new step applies from the
        // next tick; for example, LEVEL1 moves 2500 per tick for six ticks before LEVEL2 moves
        // 5000.
        if (controller.shouldLevelUp()) {
            Logger.info(LevelSeekController.TAG, "levelup");
            controller.level = controller.level.next();
            controller.listener.onSeekLevelChanged(controller.level, controller.reverse);
        }
    }
}

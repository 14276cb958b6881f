/*
 * Runs on the tick of the timer started on seek completion: it lifts the fragment's suspended
 * state, re-enables the panel controls, and then stops the same timer it was given.
 */
package jp.solveren.android.boqz.ui.player.video;

import jp.solveren.android.boqz.ui.cursor.RepeatTimer;
import jp.solveren.android.boqz.ui.cursor.TickListener;

class SeekCompleteCallback implements TickListener {
    final PlayerEventHandler handler;
    final RepeatTimer timer;

    SeekCompleteCallback(PlayerEventHandler handler, RepeatTimer timer) {
        this.handler = handler;
        this.timer = timer;
    }

    @Override
    public void onTick() {
        handler.player.suspended = false;
        handler.player.videoPanel.setControlsEnabled(true);
        timer.stop();
    }
}

/*
 * Forwards RepeatTimer ticks to GamepadKeyHandler, so each tick re-sends every held key through
 * the handler this listener was built with.
 */
package jp.solveren.android.boqz.input;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.cursor.TickListener;

class RepeatTimerListener implements TickListener {
    final GamepadKeyHandler owner;

    RepeatTimerListener(final GamepadKeyHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onTick() {
        Logger.info(GamepadKeyHandler.TAG, "onTimerUpdate");
        owner.repeatPressedKeys();
    }
}

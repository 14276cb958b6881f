/*
 * Periodic trial check driven by TrialTimer's RepeatTimer.
 */
package jp.solveren.android.boqz.app.playback;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.cursor.TickListener;

class TrialTickListener implements TickListener {
    final TrialTimer owner;

    TrialTickListener(TrialTimer owner) {
        this.owner = owner;
    }

    /**
     * Checks again on every tick and notifies again on each tick while the trial stays over;
     * without a listener it only logs.
     */
    @Override
    public void onTick() {
        if (owner.isTrialOver()) {
            Logger.info(TrialTimer.TAG, "trial ended");
            if (owner.listener != null) {
                owner.listener.onTrialEnded();
            }
        }
    }
}

/*
 * On the first tick it stops the view's timer, so the tick acts once, and then starts closing the
 * view.
 */
package jp.solveren.android.boqz.ui.player.notify;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.ui.cursor.TickListener;

class NotifyTimerListener implements TickListener {

    final AbstractNotifyView view;

    NotifyTimerListener(AbstractNotifyView view) {
        this.view = view;
    }

    @Override
    public void onTick() {
        Logger.info(AbstractNotifyView.TAG, "timer updated");
        view.timer.stop();
        view.close();
    }
}

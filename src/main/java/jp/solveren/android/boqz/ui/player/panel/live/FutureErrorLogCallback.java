/*
 * Callback that reads a Future's result only to catch failure: an interrupt or an exception thrown
 * by the task is logged under the detail panel's tag and then swallowed.
 */
package jp.solveren.android.boqz.ui.player.panel.live;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

class FutureErrorLogCallback implements a_2 {
    final LiveInfoDetailPanelView view;

    FutureErrorLogCallback(LiveInfoDetailPanelView view) {
        this.view = view;
    }

    @Override
    public void a(Future future) {
        try {
            // The result value is discarded; get blocks until the task has ended.
            future.get();
        }
        catch (InterruptedException e) {
            Logger.info(LiveInfoDetailPanelView.TAG, "interrupted");
        }
        catch (ExecutionException e) {
            Logger.info(LiveInfoDetailPanelView.TAG, "execution exception");
        }
    }
}

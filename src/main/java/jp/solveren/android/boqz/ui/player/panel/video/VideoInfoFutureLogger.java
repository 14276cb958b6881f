/*
 * Completion handler that waits on the given future and discards its result, logging only when the
 * wait is interrupted or the task failed. A cancelled future throws an unchecked
 * CancellationException, which is not caught here.
 */
package jp.solveren.android.boqz.ui.player.panel.video;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

class VideoInfoFutureLogger implements a_2 {
    final VideoInfoDetailPanelView panelView;

    VideoInfoFutureLogger(VideoInfoDetailPanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public void a(Future request) {
        try {
            request.get();
        } catch (InterruptedException e) {
            Logger.info(VideoInfoDetailPanelView.TAG13, "interrupted");
        } catch (ExecutionException e) {
            Logger.info(VideoInfoDetailPanelView.TAG13, "execution exception");
        }
    }
}

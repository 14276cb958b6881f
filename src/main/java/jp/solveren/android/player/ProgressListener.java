/*
 * Receives draw-finish events from the comment renderer and re-posts the view's current progress
 * runnable on its handler, keeping the per-draw position loop going.
 */
package jp.solveren.android.player;

import jp.solveren.android.ui.widget.OnDrawFinishListener;

/**
 * 描画完了時に次の再生位置チェックを予約するコールバック。
 */
class ProgressListener implements OnDrawFinishListener {
    final PlayerView2 view;

    ProgressListener(PlayerView2 playerView) {
        view = playerView;
    }

    @Override
    public void onDrawFinish(int delay) {
        // A delay of zero or less posts at once, and 16 posts after 16 ms. The runnable is read at
        // call time, so a replacement from setPositionTracker is picked up.
        if (delay <= 0) {
            view.handler.post(view.progressRunnable);
        } else {
            view.handler.postDelayed(view.progressRunnable, delay);
        }
    }

}

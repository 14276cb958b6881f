/*
 * Runnable wrapper that runs ThumbnailCache's stale-file sweep on the thread started by
 * cleanupInBackground.
 */
package jp.solveren.android.boqz.app.cache;

class CleanupTask implements Runnable {
    final ThumbnailCache cache;

    CleanupTask(ThumbnailCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.clearStaleThumbnails();
    }
}

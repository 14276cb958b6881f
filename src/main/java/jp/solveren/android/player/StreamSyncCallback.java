/*
 * Handles a stream sync result: it either schedules a retry on a zero vpos or moves the playback
 * clock to the reported position. It reads player.heartbeat without a null check, so
 * StreamLoadCallback must have assigned one first. Failures are only logged, and nothing is
 * released.
 */
package jp.solveren.android.player;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.a.a.a.a.e.status.StreamSync;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

class StreamSyncCallback implements a_2 {
    final PlayerController2 player;
    final String liveId;

    StreamSyncCallback(final PlayerController2 player, final String liveId) {
        this.player = player;
        this.liveId = liveId;
    }

    @Override
    public void a(final Future future) {
        try {
            this.player.subscriptions.track(future);
            if (future.isCancelled()) {
                return;
            }
            // Checked before get(), so after release neither a retry nor a clock change happens.
            if (this.player.playState == PlayerState.RELEASED) {
                Logger.info(PlayerController2.TAG, "already have finished the role.");
                return;
            }
            final StreamSync result = (StreamSync)future.get();
            // A vpos of 0 while the heartbeat runs retries the request in 5 s and leaves the
            // clock as it is.
            if (this.player.heartbeat.isRunning() && result.getVpos() == 0L) {
                this.player.pollTask = new StreamSyncRetryTask(this);
                this.player.handler.postDelayed(this.player.pollTask, 5000L);
                return;
            }
            Logger.verbose(PlayerController2.TAG, "streamSync() : streamSync.getVpos() = " + result.getVpos());
            // Multiplies by 10, the inverse of the division used for baseVpos: a vpos of 12,345
            // becomes 123,450.
            this.player.playbackClock.syncByHlsVpos(result.getVpos() * 10L);
        }
        catch (InterruptedException e) {
            if (!future.isCancelled()) {
                Logger.error(PlayerController2.TAG, e.getMessage(), e);
            }
        }
        catch (ExecutionException ex) {
            Logger.error(PlayerController2.TAG, ex.getMessage(), ex);
        }
        finally {
            this.player.subscriptions.untrack(future);
        }
    }
}

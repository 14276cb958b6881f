package jp.solveren.android.player;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.talrolor.client.lib.common.util.Logger;
import org.async.util.future.FutureCallback;

/**
 * On success it forwards the ProgramInfo to onProgramInfoLoaded; on failure it reports through
 * streamSettings.
 */
class ProgramLoadFailureCallback implements FutureCallback {
    final PlayerController2 player;

    ProgramLoadFailureCallback(final PlayerController2 player) {
        this.player = player;
    }

    @Override
    public void onComplete(final Future future) {
        try {
            // Marked first; the remove in finally runs on every exit.
            this.player.subscriptions.markDone(future);
            if (future.isCancelled()) {
                return;
            }
            // Results that arrive after release are dropped.
            if (this.player.playState == PlayerState.RELEASED) {
                Logger.info(PlayerController2.TAG, "already have finished the role.");
                return;
            }
            final ProgramInfo result = (ProgramInfo)future.get();
            if (this.player.playerEventListener != null) {
                this.player.playerEventListener.onProgramInfoLoaded(result);
            }
        }
        catch (InterruptedException e) {
            if (!future.isCancelled()) {
                Logger.error(PlayerController2.TAG, e.getMessage(), e);
            }
        }
        catch (ExecutionException ex) {
            // Unlike ProgramLoadCallback, a failure here does not stop playback.
            Logger.error(PlayerController2.TAG, ex.getMessage(), ex);
            if (this.player.streamSettings != null) {
                this.player.streamSettings.onError(ex);
            }
        }
        finally {
            this.player.subscriptions.remove(future);
        }
    }
}

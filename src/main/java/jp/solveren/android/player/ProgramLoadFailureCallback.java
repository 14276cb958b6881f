/*
 * Completion callback for the program info request. The future is tracked while the callback runs
 * and untracked in finally, and a cancelled future or a RELEASED player ends it early without side
 * effects.
 */
package jp.solveren.android.player;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

/**
 * On success it stores the ProgramInfo, forwards it to onPlayerInfo and requests the play info;
 * on failure it reports through streamSettings.
 */
class ProgramLoadFailureCallback implements a_2 {
    final PlayerController2 player;
    final String liveId;

    ProgramLoadFailureCallback(final PlayerController2 player, final String liveId) {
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
            // Checked before get(), so a result that arrives after release is never stored or
            // forwarded.
            if (this.player.playState == PlayerState.RELEASED) {
                Logger.info(PlayerController2.TAG, "already have finished the role.");
                return;
            }
            final ProgramInfo result = (ProgramInfo)future.get();
            // The play info request reads the stored program, so it starts only after this.
            this.player.setStreamInfo(result);
            if (this.player.playerEventListener != null) {
                this.player.playerEventListener.onPlayerInfo(result);
            }
            this.player.requestPlayerStream(liveId);
        }
        catch (InterruptedException e) {
            // A cancelled future's interrupt is expected and stays unlogged; in either case
            // nothing is reported to streamSettings.
            if (!future.isCancelled()) {
                Logger.error(PlayerController2.TAG, e.getMessage(), e);
            }
        }
        catch (ExecutionException ex) {
            // Unlike ProgramLoadCallback, a failure here does not release the player.
            Logger.error(PlayerController2.TAG, ex.getMessage(), ex);
            if (this.player.streamSettings != null) {
                this.player.streamSettings.onExecutionError(ex);
            }
        }
        finally {
            this.player.subscriptions.untrack(future);
        }
    }
}

/*
 * Handles the play info request for a program. On success it stores the PlayInfoResponse in
 * streamHolder, forwards it to unusedState, may signal stream end for pay-per-view non-community
 * programs, and then requests the comment token. Failures of non-community pay-per-view programs
 * whose cause is an ApiException become StreamListener calls chosen by error type; other failures
 * release the player and report to streamSettings. The future is tracked for the whole call and
 * untracked in finally on every exit path.
 */
package jp.solveren.android.player;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.e.play.PlayInfoResponse;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.solveren.http.ApiException;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.a.a_2;

class ProgramLoadCallback implements a_2 {
    final PlayerController2 player;
    final ProgramInfo request;
    final String liveId;

    ProgramLoadCallback(PlayerController2 player, ProgramInfo request, String liveId) {
        this.player = player;
        this.request = request;
        this.liveId = liveId;
    }

    @Override
    public void a(Future future) {
        try {
            // Tracking comes first inside try, so the untrack in the finally block pairs with it
            // on every return.
            this.player.subscriptions.track(future);
            if (future.isCancelled()) {
                return;
            }
            // A player already released takes no further work from a late result.
            if (this.player.playState == PlayerState.RELEASED) {
                Logger.info(PlayerController2.TAG, "already have finished the role.");
                return;
            }
            this.player.streamHolder = (PlayInfoResponse)future.get();
            if (this.player.unusedState != null) {
                this.player.unusedState.onMessage(this.player.streamHolder);
            }
            // onStreamEnd needs all three: a provider type other than COMMUNITY, pay-per-view, and
            // a listener that is a StreamListener.
            if (!this.request.getProviderType().equals(CommunityType.COMMUNITY) && this.request.isPayPerView() && this.player.playerEventListener != null && this.player.playerEventListener instanceof StreamListener) {
                ((StreamListener)this.player.playerEventListener).onStreamEnd();
            }
            // Runs whether or not onStreamEnd fired.
            this.player.requestCommentToken(this.liveId);
            return;
        } catch (InterruptedException interruptedException) {
            // An interrupt on a cancelled future is expected and not logged.
            if (!future.isCancelled()) {
                Logger.error(PlayerController2.TAG, interruptedException.getMessage(), interruptedException);
            }
            return;
        } catch (ExecutionException executionException) {
            Logger.error(PlayerController2.TAG, executionException.getMessage(), executionException);
            // Example: LIVE_NEED_CHARGE on a COMMUNITY program fails this test and goes to the
            // release below, not to onStreamPause.
            if (executionException.getCause() instanceof ApiException && this.player.playerEventListener != null && this.player.playerEventListener instanceof StreamListener && this.request.isPayPerView() && !this.request.getProviderType().equals(CommunityType.COMMUNITY)) {
                StreamListener streamListener = (StreamListener)this.player.playerEventListener;
                ApiException apiException = (ApiException)executionException.getCause();
                switch (apiException.getType()) {
                    case LIVE_NEED_CHARGE:
                    {
                        streamListener.onStreamPause();
                        return;
                    }
                    case LIVE_NEED_PURCHASE_OR_SERIAL_AUTH:
                    {
                        streamListener.onStreamReady(this.request, new SerialAuthAccepted(this));
                        return;
                    }
                    case LIVE_NEED_SERIAL_AUTH:
                    {
                        streamListener.onStreamChanged(this.request, new SerialAuthRejected(this));
                        return;
                    }
                    default:
                    {
                        this.player.releasePlayer();
                        if (this.player.streamSettings == null) return;
                        this.player.streamSettings.onExecutionError(executionException);
                        return;
                    }
                }
            }
            this.player.releasePlayer();
            if (this.player.streamSettings == null) {
                return;
            }
            this.player.streamSettings.onExecutionError(executionException);
            return;
        } finally {
            this.player.subscriptions.untrack(future);
        }
    }
}

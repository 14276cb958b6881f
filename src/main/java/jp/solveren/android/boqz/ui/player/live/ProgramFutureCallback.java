/*
 * Handles a finished program lookup by handing the ProgramInfo to the player controller. It then
 * starts a membership check that matches the provider type, or for any other type clears
 * premiumStatus and loads targetUrl at once. The incoming future is tracked in
 * owner.pendingPromises while this runs and untracked in finally on every path. Lookup failures go
 * to owner.onPrepareError.
 */
package jp.solveren.android.boqz.ui.player.live;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.b.a.a.a_2;

import jp.a.a.a.a.chat.CommunityType;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.api.channel.status.UserStatusCheckerImpl;
import jp.solveren.android.boqz.api.channel.status.UserStatusChecker;
import jp.solveren.android.boqz.api.community.membership.AsyncMembership;
import jp.solveren.android.boqz.api.community.membership.MembershipApi;
import jp.solveren.android.executor.ExecutorProvider;

class ProgramFutureCallback implements a_2 {

    final LivePlayerFragment owner;
    final a_2 callback;
    final String targetUrl;

    ProgramFutureCallback(LivePlayerFragment owner, a_2 callback, String targetUrl) {
        this.owner = owner;
        this.callback = callback;
        this.targetUrl = targetUrl;
    }

    @Override
    public void a(Future future) {
        try {
            owner.pendingPromises.track(future);
            if (future.isCancelled()) {
                // A cancelled lookup does nothing more; finally still untracks it.
                return;
            }
            // The result must be a ProgramInfo; a failure inside the lookup surfaces here as an
            // ExecutionException.
            ProgramInfo info = (ProgramInfo) future.get();
            owner.playerController.setStreamInfo(info);

            // Channel ids come from getChannel() and community ids from getCommunity(). The
            // wrapped callback gets the result, and its future stays in pendingPromises.
            if (info.getProviderType() == CommunityType.CHANNEL) {
                String channelId = String.valueOf(info.getChannel().value().getValue());
                // Each check builds a new checker on the shared serial executor and the
                // main-thread executor.
                UserStatusChecker memberApi = new UserStatusCheckerImpl(owner.getPlayerSettings(), ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
                Future f = memberApi.check(channelId, callback);
                owner.pendingPromises.track(f);
            } else if (info.getProviderType() == CommunityType.COMMUNITY) {
                String communityId = String.valueOf(info.getCommunity().value().getValue());
                MembershipApi memberApi = new AsyncMembership(owner.getPlayerSettings(), ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
                Future f = memberApi.isMember(communityId, callback);
                owner.pendingPromises.track(f);
            } else {
                // For a provider that is neither channel nor community there is no membership
                // check, so premium is set false and the program loads directly.
                owner.premiumStatus = false;
                owner.loadProgram(targetUrl);
            }
        } catch (InterruptedException e) {
            // Interruption of a cancelled lookup is expected and stays silent; otherwise it is
            // logged and reported like any other failure.
            if (!future.isCancelled()) {
                Logger.error(LivePlayerFragment.TAG, e.getMessage(), e);
                owner.onPrepareError(e);
            }
        } catch (ExecutionException e) {
            Logger.error(LivePlayerFragment.TAG, e.getMessage(), e);
            owner.onPrepareError(e);
        } finally {
            owner.pendingPromises.untrack(future);
        }
    }
}

/*
 * Defers a live heartbeat retry: when run, it calls the manager's retryLiveHeartbeat with the URL,
 * video id, session, error handler and context captured at construction.
 */
package jp.solveren.android.player;

import android.content.Context;

import jp.a.a.a.login.SessionInfo;
import jp.ixvito.client.sdk.common.ExecutionErrorHandler;

class PlayerLoadRunnable implements Runnable {
    final LegacyHeartbeatManager owner;
    final String url;
    final Long videoId;
    final SessionInfo session;
    final ExecutionErrorHandler callback;
    final Context context;

    PlayerLoadRunnable(
            LegacyHeartbeatManager owner,
            String url,
            Long videoId,
            SessionInfo session,
            ExecutionErrorHandler callback,
            Context context) {
        this.owner = owner;
        this.url = url;
        this.videoId = videoId;
        this.session = session;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        // Every argument is passed unchanged, so the retry uses the same session and handler as
        // the request that scheduled it.
        owner.retryLiveHeartbeat(url, videoId, session, callback, context);
    }
}

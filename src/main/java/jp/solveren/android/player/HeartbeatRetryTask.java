/*
 * Runnable posted as HeartbeatManager's liveTask: each run sends one regular (non-resume) live
 * heartbeat with the parameters captured at construction. LiveHeartbeatCallback reposts the same
 * instance after 45 s on success or after 10 s on a retry.
 */
package jp.solveren.android.player;

import android.content.Context;

import jp.a.a.a.login.SessionInfo;
import jp.ixvito.client.sdk.common.ExecutionErrorHandler;

class HeartbeatRetryTask implements Runnable {
	private final HeartbeatManager owner;
	private final String url;
	private final Long ticketId;
	private final SessionInfo session;
	private final ExecutionErrorHandler callback;
	private final Context context;

	HeartbeatRetryTask(HeartbeatManager owner, String url, Long ticketId, SessionInfo session,
                              ExecutionErrorHandler callback, Context context) {
		this.owner = owner;
		this.url = url;
		this.ticketId = ticketId;
		this.session = session;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void run() {
		owner.retryLiveHeartbeat (url, ticketId, session, callback, context);
	}
}

/*
 * Older PlayerSession that sends the same live and HLS heartbeats, scheduled on an Android Handler
 * instead of the two-queue scheduler. start posts both loops at once rather than waiting for a
 * live success. There is no state machine: resume does nothing, and clear removes queued tasks and
 * shuts down the future tracker. The fields cookie, started, cookieReceived and retryCount are
 * package-visible session state that pause resets, except the cookie.
 */
package jp.solveren.android.player;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Future;

import jp.a.a.a.login.SessionInfo;
import jp.a.a.a.a.e.play.PlayInfoResponse;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.a.a.a.a.e.status.PlayerStatusLoader;
import jp.a.a.a.a.e.status.StreamResult;
import jp.a.a.a.a.e.status.StreamStatus;
import jp.a.a.a.a.e.status.StreamStatusFetcher;
import jp.ixvito.client.sdk.common.ExecutionErrorHandler;
import jp.talrolor.client.lib.common.util.FutureTracker;
import jp.solveren.http.ApiConfig;
import jp.solveren.android.executor.ExecutorProvider;

public class LegacyHeartbeatManager implements PlayerSession {
	private final int HEARTBEAT_INTERVAL_MS = 45000;
    static final String TAG = LegacyHeartbeatManager.class.getSimpleName();
	/**
	 * new Handler() binds to the Looper of the constructing thread, so posted tasks run on that
	 * thread and construction needs a thread with a Looper.
	 */
	Handler handler = new Handler();
    final FutureTracker futureTracker = new FutureTracker ();
    private final ApiConfig httpClient;
	volatile Runnable liveTask;
	private volatile Runnable hlsTask;
	ProgramInfoListener listener;
	CommentListener statusListener;
	PlayerCallback2 roleListener;
	boolean started;
	int retryCount;
	String cookie;
	boolean cookieReceived;

	public LegacyHeartbeatManager (ApiConfig httpClient, PlayerCallback2 listener) {
        this.httpClient = httpClient;
		roleListener = listener;
	}

	private void startLiveHeartbeat (String url, Long ticketId, SessionInfo session,
			ExecutionErrorHandler callback, Context context) {
		// Posts only while no live task exists, so calling start twice without clear does not
		// queue a second loop.
		if (liveTask == null) {
			liveTask = new PlayerLoadRunnable (this, url, ticketId, session, callback, context);
			handler.post (liveTask);
		}
	}

	/**
	 * Unlike HeartbeatManager, nothing records the request as in flight; the session must be a
	 * ProgramInfo for the cast.
	 */
	void sendLiveHeartbeat (String url, Long ticketId, SessionInfo session, boolean resume,
									ExecutionErrorHandler callback, Context context) {
        PlayerStatusLoader loader = new StreamStatusFetcher(httpClient,
                ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
        Future<StreamStatus> future = loader.fetchStreamSync (url, ticketId,
				((ProgramInfo)session).getProviderType(),
				new HeartbeatCallback (this, url, resume, callback, ticketId, session, context));
        futureTracker.track (future);
    }

	private void startHlsHeartbeat (PlayInfoResponse response, ExecutionErrorHandler callback, Context context) {
		// Removes a still-queued earlier HLS task before replacing it, so the old loop is not left
		// posted beside the new one.
		synchronized (LegacyHeartbeatManager.this) {
			if (hlsTask != null) {
				handler.removeCallbacks (hlsTask);
				hlsTask = null;
			}
		}

		hlsTask = new PeriodicTaskRunnable (this, response, callback, context);
		handler.post (hlsTask);
	}

    final void sendHlsHeartbeat (PlayInfoResponse response,
						   ExecutionErrorHandler callback, Context context) {
		PlayerStatusLoader loader = new StreamStatusFetcher(httpClient,
                ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
		// Cookieが無い場合は、keyをURLに含める
		String url = cookie == null ? String.format ("%s&key=%s", response.getStreamInfo ().getHeartBeatUrl (), response.getStreamInfo ().getHeartBeatKey ()) :
				response.getStreamInfo().getHeartBeatUrl();
        Future<StreamResult> future =
                loader.fetchPlayerStatus(url, cookie, new HlsHeartbeatCallback2 (this, callback));
		futureTracker.track (future);
	}

	final void retryLiveHeartbeat (String url, Long ticketId, SessionInfo session,
								   ExecutionErrorHandler callback, Context context) {
        sendLiveHeartbeat (url, ticketId, session, false, callback, context);
    }

    @Override
    public void clear() {
		// removeCallbacks only drops runs still waiting in the handler queue; a request already
		// sent is not affected by it.
		if (liveTask != null) {
			handler.removeCallbacks (liveTask);
			liveTask = null;
		}

		if (hlsTask != null) {
			handler.removeCallbacks (hlsTask);
			hlsTask = null;
		}
        futureTracker.shutdown ();
    }

    @Override
    public void start (String url, Long ticketId, SessionInfo session, PlayInfoResponse response,
					   ExecutionErrorHandler callback, Context context) {
        // The tracker is reset before tracking new requests, since clear shuts it down.
        futureTracker.reset ();
        startLiveHeartbeat(url, ticketId, session, callback, context);
		startHlsHeartbeat (response, callback, context);
    }

	@Override
	public void resumeLiveHeartbeat(String url, Long ticketId, SessionInfo session,
                                    ExecutionErrorHandler callback, Context context) {
		sendLiveHeartbeat (url, ticketId, session, true, callback, context);
	}

	@Override
	public void setListener (ProgramInfoListener listener) {
		this.listener = listener;
	}

	@Override
	public void setStatusListener(CommentListener listener) {
		statusListener = listener;
	}

	@Override
	public void pause () {
		// Resets per-session flags only. cookie is kept, and queued tasks keep running.
		cookieReceived = false;
		// 2回目以降のセッションに備えて初期化する
		started = false;
		retryCount = 0;
	}

	@Override
	public void resume() {

	}

	@Override
	public boolean isPaused() {
		// Reports cookieReceived, which pause sets back to false.
		return cookieReceived;
	}

	@Override
	public void stop () {
		// Only clears started; queued tasks keep running.
		started = false;
	}

    @Override
    public boolean isRunning() {
        return liveTask != null && hlsTask != null;
    }
}

/*
 * Keeps a live stream's session alive with two repeating heartbeat requests: a live (ticket)
 * heartbeat on the scheduler's primary queue and an HLS heartbeat on its secondary queue. start
 * stores the session parameters, sets RUNNING and posts a HeartbeatRetryTask. Its result handler,
 * LiveHeartbeatCallback, reposts that task and starts the HLS task after the first success. The
 * tasks and result handlers share this object's fields: the cookie, the last ticket and HLS
 * response, the started and cookie flags, and the retry count. HeartbeatStateTracker records which
 * requests are in flight, so a restart asked for by resume runs either at once or from the handler
 * of the last request to finish.
 */
package jp.solveren.android.player;

import android.content.Context;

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
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.http.ApiConfig;
import jp.solveren.android.executor.ExecutorProvider;

public class HeartbeatManager implements PlayerSession {
    private final int HEARTBEAT_INTERVAL_MS = 45000;
    static final String TAG = HeartbeatManager.class.getSimpleName();
    CallbackScheduler scheduler = new CallbackScheduler();
    final FutureTracker futureTracker = new FutureTracker();
    private final ApiConfig httpClient;
    private Context context;
    private ExecutionErrorHandler callback;
    private Long ticketId;
    private SessionInfo session;
    private String url;
    volatile Runnable liveTask;
    volatile Runnable hlsTask;
    PlayInfoResponse hlsRequest;
    ProgramInfoListener listener;
    CommentListener mCommentListener;
    PlayerCallback2 mListener;
    int mRetryCount;
    /**
     * Cookie from an HLS response; while it is null, the HLS URL carries the heartbeat key
     * instead.
     */
    String mCookie;

    boolean mStarted;
    boolean mCookieReceived;
    HeartbeatState state = HeartbeatState.STOPPED;
    HeartbeatStateTracker stateTracker = new HeartbeatStateTracker(this);
    StreamResult hlsResponse;
    StreamStatus ticket;
    boolean okReceived;

    public HeartbeatManager(ApiConfig httpClient, PlayerCallback2 listener) {
        this.httpClient = httpClient;
        mListener = listener;
    }

    /**
     * Picks '?' or '&' by whether the URL already has a query, and returns the URL unchanged for a
     * null or empty key or a null value; for example '/hb' with key 'key' and value 'k1' gives
     * '/hb?key=k1'.
     */
    private String appendQuery(String url, String key, String value) {
        if (key == null || key.isEmpty() || value == null) {
            return url;
        }

        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    /**
     * Builds the HLS heartbeat URL: the key is added only while no cookie is known, and the ticket
     * whenever the last live result had one, so with no cookie, heartbeat key 'k1' and ticket
     * 't9', '/hb' becomes '/hb?key=k1&ticket=t9'.
     */
    private String buildLiveUrl(PlayInfoResponse response, String cookie, StreamStatus status) {
        String url = null;
        if (cookie == null) {
            url = appendQuery(response.getStreamInfo().getHeartBeatUrl(), "key", response.getStreamInfo().getHeartBeatKey());
        } else {
            url = response.getStreamInfo().getHeartBeatUrl();
        }

        if (status != null && status.getTicket() != null) {
            url = appendQuery(url, "ticket", status.getTicket());
        }

        return url;
    }

    private void startLiveHeartbeat(String url, Long ticketId, SessionInfo session,
                                    ExecutionErrorHandler callback, Context context) {
        if (liveTask == null) {
            liveTask = new HeartbeatRetryTask(this, url, ticketId, session, callback, context);
            scheduler.postPrimary(liveTask);
        }
    }

    /**
     * Regular requests are recorded in the state tracker so a restart waits for them; resume
     * requests are not. The session must be a ProgramInfo for the cast.
     */
    void sendLiveHeartbeat(String url, Long ticketId, SessionInfo session, boolean resume,
                           ExecutionErrorHandler callback, Context context) {
        if (!resume) {
            stateTracker.markLiveStarted();
        }

        PlayerStatusLoader loader = new StreamStatusFetcher(httpClient,
                ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
        Future<StreamStatus> future = loader.fetchStreamSync(url, ticketId,
                ((ProgramInfo) session).getProviderType(), new LiveHeartbeatCallback(
                        this, resume, url, callback, context, ticketId, session));
        futureTracker.track(future);
    }

    /**
     * Posts a new HLS task at once; LiveHeartbeatCallback calls this only while hlsTask is null.
     */
    void startHlsHeartbeat(PlayInfoResponse response, ExecutionErrorHandler callback, Context context) {
        hlsTask = new HlsHeartbeatTask(this, response, callback, context);
        scheduler.postSecondary(hlsTask);
    }

    final void sendHlsHeartbeat(PlayInfoResponse response,
                                ExecutionErrorHandler callback, Context context) {
        stateTracker.markHlsStarted();
        PlayerStatusLoader loader = new StreamStatusFetcher(httpClient,
                ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
        // Cookieが無い場合は、keyをURLに含める
        String url = buildLiveUrl(response, mCookie, ticket);
        Future<StreamResult> future =
                loader.fetchPlayerStatus(url, mCookie, new HlsHeartbeatCallback(this, callback));
        futureTracker.track(future);
    }

    final void retryLiveHeartbeat(String url, Long ticketId, SessionInfo session,
                                  ExecutionErrorHandler callback, Context context) {
        sendLiveHeartbeat(url, ticketId, session, false, callback, context);
    }

    private void setState(HeartbeatState state) {
        this.state = state;
    }

    /**
     * clear must come first: it cancels pending tasks and nulls liveTask, without which start
     * would post no new live task.
     */
    final void restartHeartbeat() {
        clear();
        pause();
        start(url, ticketId, session, hlsRequest, callback, context);
    }

    @Override
    public void clear() {
        // STOPPED is set first so result handlers arriving later take their non-RUNNING branch.
        setState(HeartbeatState.STOPPED);
        scheduler.cancelAll();
        liveTask = null;
        hlsTask = null;
        futureTracker.shutdown();
        Logger.info(TAG, "stopHeartbeat");
    }

    @Override
    public void start(String url, Long ticketId, SessionInfo session, PlayInfoResponse response,
                      ExecutionErrorHandler callback, Context context) {
        // Reset before any new request is tracked, since clear shuts the tracker down.
        futureTracker.reset();
        setState(HeartbeatState.RUNNING);
        this.url = url;
        this.ticketId = ticketId;
        this.session = session;
        this.hlsRequest = response;
        this.callback = callback;
        this.context = context;

        // The HLS heartbeat is started later, by the first successful live result.
        startLiveHeartbeat(url, ticketId, session, callback, context);
        Logger.info(TAG, "startHeartbeat");
    }

    @Override
    public void resumeLiveHeartbeat(String url, Long ticketId, SessionInfo session,
                                    ExecutionErrorHandler callback, Context context) {
        sendLiveHeartbeat(url, ticketId, session, true, callback, context);
    }

    @Override
    public void setListener(ProgramInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void setStatusListener(CommentListener listener) {
        mCommentListener = listener;
    }

    @Override
    public void pause() {
        // Tasks stay scheduled; with ticket and hlsResponse cleared, the next HLS URL omits the
        // ticket and HlsHeartbeatTask uses its 10 s delay until OK.
        mCookieReceived = false;
        // 2回目以降のセッションに備えて初期化する
        mStarted = false;
        mRetryCount = 0;
        hlsResponse = null;
        ticket = null;

        Logger.info(TAG, "resetHeartbeat");
    }

    @Override
    public boolean isPaused() {
        return mCookieReceived;
    }

    @Override
    public void stop() {
        // Only clears mStarted, so the next OK response again passes headers and cookie to the
        // role listener.
        mStarted = false;
    }

    @Override
    public void resume() {
        // RESTARTING is set before the check so that, with requests in flight, their handlers
        // restart once the last one finishes.
        setState(HeartbeatState.RESTARTING);
        if (stateTracker.canRestart()) {
            restartHeartbeat();
            Logger.info(TAG, "restartHeartbeat");
        }
    }

    @Override
    public boolean isRunning() {
        return liveTask != null && hlsTask != null;
    }
}

/*
 * Drives a live stream player and its comment overlay, acting both as Android's MediaPlayerControl
 * and as the receiver of chat and command callbacks. startStream resets per-stream state, posts a
 * clock task and loads program info. requestPlayerStream, requestCommentToken and
 * requestCommentFeed each start one load whose result arrives on a callback class, and every load
 * is tracked in subscriptions so release can shut them down. Playback counts as prepared only when
 * three flags agree: comment connection, paused heartbeat and prepared media player. Slot state in
 * streamStatus then decides, through updatePlayerState, what the wrapper displays.
 */
package jp.solveren.android.player;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.widget.MediaController;

import java.io.IOException;

import jp.ixvito.client.sdk.common.ExecutionErrorHandler;
import jp.solveren.http.ApiConfig;
import jp.talrolor.client.lib.common.util.FutureTracker;
import jp.talrolor.client.lib.common.util.Logger;
import jp.talrolor.client.lib.common.util.TimeUtils;
import jp.a.a.a.login.SessionInfo;
import jp.a.a.a.login.TrackedCallback;
import jp.a.a.a.a.chat.CaseParser;
import jp.a.a.a.a.chat.ChatCallback;
import jp.a.a.a.a.chat.ChatConnection;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.chat.DisplayMode;
import jp.a.a.a.a.chat.StreamInfo;
import jp.a.a.a.a.chat.StreamSlots;
import jp.a.a.a.a.e.command.Callback;
import jp.a.a.a.a.e.command.Command;
import jp.a.a.a.a.e.command.CommandDispatcher;
import jp.a.a.a.a.e.command.CommandDispatcher2;
import jp.a.a.a.a.e.command.CommentManager;
import jp.a.a.a.a.e.command.CommentPosition;
import jp.a.a.a.a.e.command.CommentSession;
import jp.a.a.a.a.e.command.CommentSlot;
import jp.a.a.a.a.e.command.CommentSource;
import jp.a.a.a.a.e.command.CommentableLevel;
import jp.a.a.a.a.e.command.ControlListener;
import jp.a.a.a.a.e.command.OperationCommand;
import jp.a.a.a.a.e.command.ResultObserver;
import jp.a.a.a.a.e.command.ScriptController;
import jp.a.a.a.a.e.command.ViewListener;
import jp.a.a.a.a.e.play.PlayInfoFetcher;
import jp.a.a.a.a.e.play.PlayInfoLoader;
import jp.a.a.a.a.e.play.PlayInfoResponse;
import jp.almenex.live.sdk.core.chat.program.ProgramContract;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.almenex.live.sdk.core.chat.program.ProgramRepository;
import jp.a.a.a.a.e.status.PlayerStatusLoader;
import jp.a.a.a.a.e.status.StreamInfo2;
import jp.a.a.a.a.e.status.StreamStatusFetcher;
import jp.a.a.a.a.comment.Comment;
import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.CommentFetcher;
import jp.a.a.a.a.comment.CommentPanel;
import jp.a.a.a.a.comment.CommentPresenter;
import jp.a.a.a.a.comment.DefaultPageLayout;
import jp.a.a.a.a.comment.ForkType;
import jp.a.a.a.a.comment.PageLayout;
import jp.solveren.android.resources.TextResourceIds;
import jp.solveren.android.executor.ExecutorProvider;
import jp.solveren.android.advertisement.filter.AlwaysEnabledCondition;
import jp.solveren.android.advertisement.filter.Condition;
import jp.solveren.android.ui.widget.PlayerView;

public class PlayerController2 implements ControlListener, ChatCallback, PlayerController {

    /**
     * Shared log tag, also used by PlayerControlCallback.
     */
    protected static final String TAG = PlayerController2.class.getSimpleName();

    final ApiConfig apiClient;

    Context context;

    /**
     * Lifecycle state: IDLE at construction, PREPARING from startStream and RELEASED from release.
     * start only moves PREPARED to STARTED. The field is package-private so the helper callback
     * classes read it directly.
     */
    PlayerState playState;

    /**
     * Receives layouts from addComment, addCommentWithPriority and showTimedMessage; showScreen
     * clears it.
     */
    final CommentSlot commentQueue = new CommentSlot();

    public CommentSlot getCommentQueue() {
        return commentQueue;
    }

    /**
     * Fed by applyCommand; release calls resetLegacy on it.
     */
    private final ResultObserver firstQueue = new CommentSession();

    public ResultObserver getFirstQueue() {
        return firstQueue;
    }

    /**
     * Fed by applyCommandAlt.
     */
    private final CommandDispatcher2 secondQueue = new ScriptController();

    public CommandDispatcher2 getSecondQueue() {
        return secondQueue;
    }

    /**
     * Fed by applyCommandLater; release clears it.
     */
    final CommentSource thirdQueue = new CommentManager();

    public CommentSource getThirdQueue() {
        return thirdQueue;
    }

    final PlayerHost playerWrapper;

    ChatConnection commentSender;

    CommentFetcher commentFilter;

    private jp.solveren.android.player.Callback disconnectListener;

    CurtainListener commentListener;

    private SelectionListener vposTracker;

    /**
     * Set by start and cancelled by release. It is volatile, as are seekTask and pendingTask.
     */
    private volatile Runnable positionPollTask;

    /**
     * PlaybackClockTask posted by scheduleUpdate; release removes it.
     */
    Runnable pollTask;

    volatile Runnable pendingTask;

    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper and every
     * posted task runs there.
     */
    Handler handler = new Handler();

    HeartbeatSessionListener ticketManager;

    MessageListener unusedState;

    StreamInfo2 streamInfo;

    CommentListener unusedHolder;

    /**
     * One of the three readiness flags in isPrepared. startStream clears it, and so does
     * applyTrialState when it resumes.
     */
    boolean mediaPlayerPrepared;

    /**
     * Set by PositionPoller to a PlayerReleaseTask and removed by release.
     */
    volatile Runnable seekTask;

    private SessionInfo session;

    ProgramInfoListener heartbeatListener;

    StreamLoadedListener stateListener;

    PeriodType viewablePeriod;

    /**
     * The handler passed to startStream, later handed to heartbeat.resumeLiveHeartbeat.
     */
    ExecutionErrorHandler streamSettings;

    PlayerErrorListener2 playerListener;

    private Condition commentSetting;

    /**
     * Set true by resetScreen and false by closeScreen. updatePlayerState uses it to choose CM_NOW
     * over PC_ONLY.
     */
    private boolean isCmNow;

    /**
     * Restarts used by restartMediaPlayer, capped at 5 and zeroed by startStream.
     */
    int restartCount;

    int baseVpos;

    PlayerSession heartbeat;

    CommentPanel commentRenderer;

    PlayerCallback playerEventListener;

    PlayerCallback2 controlCallback;

    PlayInfoResponse streamHolder;

    /**
     * Set true by onConnected and cleared by startStream.
     */
    private boolean commentReceived;

    final VposSyncer playbackClock;

    StreamSlots streamStatus;

    /**
     * Holds every async load started here: release shuts it down and startStream resets it.
     */
    final FutureTracker subscriptions;

    ViewStateListener mediaListener;

    private VideoView playerView;

    private final SurfaceHolder.Callback surfaceCallback;

    final ViewListener eventHandler;

    /**
     * The helpers receive this before playerWrapper is assigned. createPlayer is overridable and
     * called from the constructor, so an override runs before any subclass field initializers.
     */
    public PlayerController2(ApiConfig apiClient, Context context) {
        playbackClock = new VposSyncer(this);
        subscriptions = new FutureTracker();
        commentSetting = new AlwaysEnabledCondition();
        controlCallback = new PlayerControlCallback(this);
        surfaceCallback = new SurfaceCallback(this);

        this.context = context;
        this.apiClient = apiClient;
        this.playState = PlayerState.IDLE;
        this.eventHandler = new CommandDispatcher(this);
        this.viewablePeriod = PeriodType.VIEWABLE_PERIOD;
        this.playerWrapper = createPlayer(context);

        // Listeners are registered only after initialize.
        playerWrapper.initialize();
        registerPlayerListeners(playerWrapper);
    }

    private void registerPlayerListeners(PlayerHost playerWrapper) {
        playerWrapper.setCompletionListener(new CompletionListener(this));
        playerWrapper.setPreparedListener(new PreparedListener(this, playerWrapper));
        playerWrapper.setSeekCompleteListener(new SeekCompleteListener(this));
        playerWrapper.setErrorListener(new PlayerErrorListener(this));
    }

    /**
     * Overridable factory; the default is PlayerView2.
     */
    protected PlayerHost createPlayer(Context context) {
        return new PlayerView2(context);
    }

    /**
     * A null view skips setVideoView, but the comment renderer and info listener are still wired.
     */
    private void attachPlayer(VideoView videoView) {
        if (videoView != null) {
            playerWrapper.setVideoView(videoView);
        }
        // With a comment render, a new CommentPresenter is built on its layer, given opacity 1000
        // and registered, and the layer starts hidden.
        if (playerWrapper.getCommentRender() != null) {
            commentRenderer = new CommentPresenter(playerWrapper.getCommentRender().getCommentLayer());
            commentRenderer.setOpacity(1000);
            playerWrapper.getCommentRender().setCommentManager(commentRenderer);
            playerWrapper.getCommentRender().getCommentLayer().setVisible(false);
        }

        playerWrapper.setPlayerInfoListener(new PlayerInfoForwarder(this));
    }

    /**
     * True only for a CHANNEL provider whose room is commentable, active and not in trial.
     * canReceiveChannel drops the active test, and isChannelStream also drops the trial test.
     */
    boolean canCommentOnChannel(ProgramInfo personalProgramInfo, StreamInfo2 providedSession) {
        return providedSession.getRoomStats().isCommentable() && providedSession.getRoomStats().isActive()
                && !providedSession.getRoomStats().isTrial() && personalProgramInfo.getProviderType().equals(CommunityType.CHANNEL);
    }

    boolean canReceiveChannel(ProgramInfo session, StreamInfo2 providedSession) {
        return providedSession.getRoomStats().isCommentable() && !providedSession.getRoomStats().isTrial() && session
                .getProviderType().equals(CommunityType.CHANNEL);
    }

    /**
     * State goes RELEASED first, so PositionPoller and other state checks stop. Then come the
     * queues, the wrapper, each posted handler task, the heartbeat, the comment connection and
     * finally the tracked loads.
     */
    private void release(boolean clearScreen) {
        playState = PlayerState.RELEASED;
        firstQueue.resetLegacy();

        thirdQueue.clear();

        playerWrapper.release(clearScreen);

        if (positionPollTask != null) {
            handler.removeCallbacks(positionPollTask);
            positionPollTask = null;
        }
        if (seekTask != null) {
            handler.removeCallbacks(seekTask);
            seekTask = null;
        }
        if (heartbeat != null) {
            heartbeat.clear();
        }
        if (pollTask != null) {
            handler.removeCallbacks(pollTask);
            pollTask = null;
        }
        // A failed disconnect is only logged. The connection and fetcher are dropped either way.
        if (commentSender != null) {
            try {
                commentSender.disconnect();
            } catch (IOException e) {
                Logger.error(TAG, e.getMessage(), e);
            }
            commentSender = null;
            commentFilter = null;
        }

        // Paired with subscriptions.reset in startStream, which runs before any new load is
        // tracked.
        subscriptions.shutdown();
        if (playerEventListener != null) {
        }
    }

    boolean isChannelStream(ProgramInfo programInfo, StreamInfo2 streamInfo) {
        return streamInfo.getRoomStats().isCommentable()
                && programInfo.getProviderType().equals(CommunityType.CHANNEL);
    }

    /**
     * Starts a fresh StreamSlots, then fetches play info with ExecutorProvider's serial and
     * main-thread executors. session must be a ProgramInfo, or the cast throws ClassCastException.
     */
    final void requestPlayerStream(String sessionId) {
        streamStatus = new StreamSlots();
        ProgramInfo streamSession = (ProgramInfo) session;
        final PlayInfoLoader streamLoader = new PlayInfoFetcher(
                apiClient,
                ExecutorProvider.getSerialExecutor(),
                ExecutorProvider.getMainThreadExecutor()
        );
        subscriptions.track(streamLoader.fetch(sessionId, new ProgramLoadCallback(this, streamSession, sessionId)));
    }

    /**
     * paused=true notifies ticketManager and hides the video. paused=false restarts only if a
     * heartbeat exists and is running: it re-initializes the wrapper and clears
     * mediaPlayerPrepared, so isPrepared waits for the new preparation.
     */
    void applyTrialState(boolean paused) {
        if (ticketManager != null) {
            ticketManager.onSessionEnded(paused, (ProgramInfo) this.session);
        }
        if (paused) {
            playerWrapper.hideVideo();
        } else if (heartbeat != null && heartbeat.isRunning()) {
            playerWrapper.initialize();
            mediaPlayerPrepared = false;
            heartbeat.resume();
        }
    }

    /**
     * A session already given through setStreamInfo skips the program lookup and goes straight to
     * the listener. Otherwise ProgramRepository loads it, with ProgramLoadFailureCallback as the
     * callback.
     */
    private void requestSession(String sessionId) {
        if (session != null) {
            if (playerEventListener != null) {
                playerEventListener.onPlayerInfo(session);
            }
            requestPlayerStream(sessionId);
            return;
        }
        final ProgramContract sessionLoader = new ProgramRepository(apiClient, ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
        subscriptions.track(sessionLoader.load(org.b.a.identity.impl.StringValue.of(sessionId), new ProgramLoadFailureCallback(this, sessionId)));
    }

    /**
     * The ticket request carries the program's provider type, so session must already be a
     * ProgramInfo.
     */
    final void requestCommentToken(String sessionId) {
        final PlayerStatusLoader pushInfoLoader = new StreamStatusFetcher(apiClient, ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
        ProgramInfo streamSession = (ProgramInfo) session;
        subscriptions.track(pushInfoLoader.fetchTicket(sessionId, streamSession.getProviderType(), new StreamLoadCallback(this, streamSession, sessionId)));
    }

    /**
     * Needs streamHolder, since the slot id is its stream sync URL. The key also goes to
     * StreamSyncCallback.
     */
    final void requestCommentFeed(String key) {
        PlayerStatusLoader statusLoader = new StreamStatusFetcher(apiClient, ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
        String slotId = streamHolder.getStreamInfo().getStreamSyncUrl();
        subscriptions.track(statusLoader.fetchSlotStatus(slotId, key, new StreamSyncCallback(this, key)));
    }

    /**
     * Picks one display. If the main slot does not match the stream name, it shows CM_NOW or
     * PC_ONLY by isCmNow. If it matches and main is enabled, it shows comments only; otherwise it
     * starts playback. It returns early before play info arrives or after release.
     */
    final void updatePlayerState() {
        if (streamHolder == null || playState == PlayerState.RELEASED) {
            return;
        }
        if (!streamStatus.matchesMain(streamHolder.getStreamInfo().getStreamName())) {
            Logger.info(TAG, "**** streamContainer.isAvailable() == false !");
            if (isCmNow) {
                playerWrapper.setDisplayMode(DisplayMode.CM_NOW);
            } else {
                playerWrapper.setDisplayMode(DisplayMode.PC_ONLY);
            }
        } else if (streamStatus.isMainEnabled()) {
            playerWrapper.showCommentOnly();
        } else {
            playerWrapper.startPlayback();
        }
    }

    /**
     * Called from onConnected and PlayerControlCallback.close. Only when all three flags hold does
     * it update the display and send onPlayerStop; otherwise it just logs which flags are missing.
     */
    final void verifyPrepared() {
        if (!isPrepared()) {
            Logger.info(TAG, "checkPrepared comment:" + commentReceived + " heartbeat:"
                    + isHeartbeatAlive() + " mediaplayer:" + mediaPlayerPrepared);
        } else {
            updatePlayerState();
            if (playerEventListener != null) {
                playerEventListener.onPlayerStop();
            }
        }
    }

    /**
     * Each connection also schedules a PeriodicTask 60 000 ms later.
     */
    @Override
    public void onConnected() {
        commentReceived = true;
        verifyPrepared();
        PeriodicTask ticketChecker = new PeriodicTask(this);
        handler.postDelayed(ticketChecker, 60 * 1000L);
    }

    @Override
    public void onError(String message) {
        Logger.warn(TAG, "onErrorComment:" + message);
    }

    @Override
    public void onError(String message, boolean invalidPostKey) {
        Logger.warn(TAG, "onErrorCommentPost:" + message + " invalidPostKey:" + invalidPostKey);
    }

    @Override
    public void onCommentSkipped(CommentData event) {
        Logger.info(TAG, "vpos:" + event.getVpos() + " cmd:" + event.getMail() + "  msg:"
                + event.getText());
        if (commentRenderer != null) {
            commentRenderer.addComment(ForkType.NORMAL, event);
        }
        if (vposTracker != null) {
            vposTracker.onSegmentChanged(event, baseVpos);
        }
    }

    /**
     * A null message uses the next-live text. The comment's vpos is the clock position in
     * centiseconds. The layout length is duration cast to int, so a duration above
     * Integer.MAX_VALUE wraps.
     */
    @Override
    public void showTimedMessage(String message, long duration) {
        if (message == null) {
            message = context.getResources().getString(
                    TextResourceIds.live_operation_next_live);
        }
        String formatted = String.format(context.getString(TextResourceIds.jump_message),
                Long.valueOf(TimeUtils.toSeconds(duration)), message);
        Comment cmt = new Comment(formatted, false, -1, TimeUtils.toCentiseconds(playbackClock.getPosition()), "", "");
        DefaultPageLayout msg = new DefaultPageLayout(cmt, (int) duration);
        msg.setStyleFlags(0xFF000000);
        msg.setStyle(0xFFFFFF);
        Logger.info(TAG, "onjumpwait " + message);
        commentQueue.setComment(msg);
    }

    /**
     * Ignored until streamInfo is set. A message replaces the main slot only when its duration is
     * strictly greater than the main slot's time: 3000 over a stored 2000 applies, 2000 over 2000
     * does not.
     */
    @Override
    public void showNamedTimedMessage(String id, String message, long duration) {
        if (streamInfo == null) {
            Logger.warn(TAG, "invalid player status");
            return;
        }
        if (duration > streamStatus.getTime("main")) {
            StreamInfo stream = CaseParser.findStream(id,
                    streamHolder.getStreamInfo().getCaseName());
            streamStatus.setStream(stream, message, duration);
            // If the new main slot no longer matches the stream and the listener is a
            // StreamListener, onStreamResume is sent instead of a display update.
            if (!streamStatus.matchesMain(streamHolder.getStreamInfo().getStreamName())
                    && playerEventListener instanceof StreamListener) {
                ((StreamListener) playerEventListener).onStreamResume();
            } else {
                updatePlayerState();
            }
        }
    }

    /**
     * Ignores id, style and data and passes only the redirect text to the formatter.
     */
    @Override
    public void showStyledComment(String id, String style, CommentData data,
            Callback formatter) {
        String formatted = context.getResources().getString(
                TextResourceIds.live_operation_redirect_message);
        formatter.accept(formatted);
    }

    @Override
    public void onPosted(Integer version) {
    }

    /**
     * The value becomes the comment font size; startStream resets it to 1.0f.
     */
    @Override
    public void setVolume(Float volume) {
        if (playerWrapper.getCommentRender() != null) {
            playerWrapper.getCommentRender().getCommentLayer().setFontSize(volume);
        }
    }

    @Override
    public void onClosed() {
        Logger.warn(TAG, "onMessageServiceStopped");
    }

    @Override
    public void showNotice(String notice) {
        if (playerEventListener != null) {
            playerEventListener.onPlayerMessage(notice);
        }
    }

    @Override
    public void applyCommand(OperationCommand operation, Command params) {
        firstQueue.applyCommand(operation, params);
    }

    /**
     * Clears each per-stream flag before any load starts, so flags from a prior stream cannot
     * satisfy isPrepared. The heartbeat is paused, not dropped.
     */
    public void startStream(String sessionId, AccountType accountType, ExecutionErrorHandler callback) {
        this.playState = PlayerState.PREPARING;
        this.streamStatus = new StreamSlots();
        this.commentReceived = false;
        this.mediaPlayerPrepared = false;
        this.streamInfo = null;
        this.restartCount = 0;
        this.viewablePeriod = PeriodType.VIEWABLE_PERIOD;
        if (this.heartbeat != null) {
            this.heartbeat.pause();
        }

        if (playerWrapper.getCommentRender() != null) {
            playerWrapper.getCommentRender().getCommentLayer().setFontSize(1.0f);
            playerWrapper.getCommentRender().setVisible(true);
        }

        if (commentRenderer != null) {
            commentRenderer.getSettings().scrollTo(0L);
            commentRenderer.clear();
        }
        // Reset comes before scheduleUpdate and requestSession, so their loads are tracked after
        // the shutdown done by a prior release.
        subscriptions.reset();
        this.streamSettings = callback;
        this.eventHandler.reset();
        scheduleUpdate();
        requestSession(sessionId);
    }

    @Override
    public void startStream(String sessionId, boolean subscribeMode, ExecutionErrorHandler ac) {
        startStream(sessionId, AccountType.of(subscribeMode), ac);
    }

    /**
     * Posts PlaybackClockTask at once and keeps it in pollTask so release can remove it.
     */
    private void scheduleUpdate() {
        pollTask = new PlaybackClockTask(this);
        handler.post(pollTask);
    }

    @Override
    public void applyCommandAlt(OperationCommand operation, Command params) {
        secondQueue.dispatch(operation, params);
    }

    @Override
    public void applyCommandLater(OperationCommand operation, Command params) {
        thirdQueue.applyCommand(operation, params);
    }

    /**
     * mediaListener hears the event before eventHandler queues it.
     */
    @Override
    public void onCommentQueued(Command event) {
        Logger.info(TAG,
                "event " + event.getType() + " message" + event.getData().getText());
        if (mediaListener != null) {
            mediaListener.onVideoStateChanged(event);
        }
        eventHandler.add(event);
    }

    /**
     * Bold layouts do not move the vpos tracker.
     */
    @Override
    public void addComment(PageLayout chatResult) {
        commentQueue.setComment(chatResult);
        if (!chatResult.isBold() && vposTracker != null) {
            vposTracker.onSegmentChanged(chatResult.getSource(), baseVpos);
        }
    }

    /**
     * Hands the layout to the renderer settings rather than to commentQueue, then updates the
     * tracker the same way addComment does.
     */
    @Override
    public void removeComment(PageLayout event) {
        if (commentRenderer != null) {
            commentRenderer.getSettings().showLayout(ForkType.NORMAL, event,
                    Integer.MAX_VALUE, 1.0f);
        }
        if (!event.isBold() && vposTracker != null) {
            vposTracker.onSegmentChanged(event.getSource(), baseVpos);
        }
    }

    /**
     * Same strict duration rule as showNamedTimedMessage, but the resume path applies only to
     * OFFICIAL providers. For any other provider the display is updated instead.
     */
    @Override
    public void showQueuedMessage(StreamInfo stream, String id, long duration) {
        if (duration > streamStatus.getTime("main")) {
            streamStatus.setStream(stream, id, duration);
            if (((ProgramInfo) session).getProviderType().equals(CommunityType.OFFICIAL)
                    && !streamStatus.matchesMain(streamHolder.getStreamInfo().getStreamName())
                    && playerEventListener instanceof StreamListener) {
                ((StreamListener) playerEventListener).onStreamResume();
            } else {
                updatePlayerState();
            }
        }
    }

    @Override
    public void addCommentWithPriority(PageLayout chatResult, int priority) {
        commentQueue.setComment(chatResult, priority);
        if (!chatResult.isBold() && vposTracker != null) {
            vposTracker.onSegmentChanged(chatResult.getSource(), baseVpos);
        }
    }

    /**
     * Posting is refused with NOT_COMMENTABLE while the renderer is not scrolling. Otherwise the
     * comment is stamped with the clock position divided by 10 and posted. event must be a Comment
     * for the cast, and the callback is tracked so release can shut it down.
     */
    @Override
    public void setCommentRender(CommentData event) {
        if (commentRenderer != null) {
            if (!commentRenderer.isScrolling()) {
                if (commentListener != null) {
                    commentListener.onCurtainChanged(CommentPostError.NOT_COMMENTABLE);
                }
                return;
            }
            ((Comment) event).setCount(playbackClock.getPosition() / 10);
            if (commentFilter != null) {
                CommentPostCallback adapter = new CommentPostCallback(this, event);
                commentFilter.postCommentByLayout(null, event, new TrackedCallback(adapter,
                        subscriptions));
            }
        }
    }

    /**
     * Nothing happens without a comment render. The mode change also needs commentSetting enabled,
     * which defaults to AlwaysEnabledCondition.
     */
    @Override
    public void showUnit(CommentPosition pair) {
        if (playerWrapper.getCommentRender() != null) {
            if (commentSetting != null && commentSetting.isEnabled()) {
                playerWrapper.getCommentRender().onModeChanged(pair);
            }
            if (playerEventListener != null && playerEventListener instanceof StreamListener) {
                ((StreamListener) playerEventListener).onStreamUpdate(pair);
            }
        }
    }

    @Override
    public void setStreamInfo(SessionInfo streamSession) {
        this.session = streamSession;
    }

    /**
     * Stored for later sessions, and applied at once if a heartbeat already exists.
     */
    public void setHeartbeatListener(ProgramInfoListener heartbeatListener) {
        this.heartbeatListener = heartbeatListener;
        if (heartbeat != null) {
            heartbeat.setListener(heartbeatListener);
        }
    }

    public void setStateListener(StreamLoadedListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setPlayerListener(PlayerErrorListener2 playerListener) {
        this.playerListener = playerListener;
    }

    public void setCommentSetting(Condition differential) {
        this.commentSetting = differential;
    }

    @Override
    public void setViewListener(ViewStateListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setCallback(PlayerCallback playerEventListener) {
        this.playerEventListener = playerEventListener;
    }

    /**
     * True when the heartbeat exists and reports paused; this is the heartbeat flag used by
     * isPrepared.
     */
    private boolean isHeartbeatAlive() {
        return heartbeat != null && heartbeat.isPaused();
    }

    /**
     * Allows at most five restarts per stream. Counts 0 through 4 restart and return true; a call
     * at count 5 returns false. heartbeat must be non-null here.
     */
    final boolean restartMediaPlayer() {
        Logger.info(
                TAG,
                String.format("restartMediaPlayer count=%d/%d", restartCount, 5));

        if(restartCount < 5) {
            restartCount++;
            playerWrapper.release(false);
            playerWrapper.initialize();
            // initialize does not keep the position tracker, so playbackClock is attached again
            // here.
            playerWrapper.setPositionTracker(playbackClock);
            heartbeat.stop();
            return true;
        }

        return false;
    }

    /**
     * No pausing or seeking is offered: canPause and both seek checks return false, and pause and
     * seekTo do nothing.
     */
    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    /**
     * Releases with screen clearing, then sends onPlayerStart to the listener.
     */
    @Override
    public void clearScreen() {
        release(true);
        if (playerEventListener != null) {
            playerEventListener.onPlayerStart();
        }
    }

    /**
     * Resets every slot before updating the display.
     */
    @Override
    public void hideScreen() {
        streamStatus.reset();
        updatePlayerState();
    }

    @Override
    public void showScreen() {
        commentQueue.clearComment();
    }

    /**
     * Matches closeScreen except that it sets isCmNow.
     */
    @Override
    public void resetScreen() {
        isCmNow = true;
        streamStatus.clear("main");
        streamStatus.clear("sub");
        updatePlayerState();
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * Comes from playbackClock's elapsed vpos, not from the media player.
     */
    @Override
    public int getCurrentPosition() {
        return playbackClock.getElapsedVpos();
    }

    @Override
    public int getDuration() {
        return 0;
    }

    /**
     * Other states report false without touching the media controller.
     */
    @Override
    public boolean isPlaying() {
        return (playState == PlayerState.PREPARED || playState == PlayerState.STARTED) ?
                playerWrapper.getMediaController().isPlaying() : false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void seekTo(int msec) {
    }

    /**
     * Acts only in PREPARED, so a repeated call does nothing. PositionPoller first runs 50 ms
     * later.
     */
    @Override
    public void start() {
        if (playState == PlayerState.PREPARED) {
            playerWrapper.getMediaController().start();
            Logger.info(TAG, "player status changed 'STARTED'");
            playState = PlayerState.STARTED;
            positionPollTask = new PositionPoller(this);
            handler.postDelayed(positionPollTask, 50L);
        }
    }

    @Override
    public void closeScreen() {
        isCmNow = false;
        streamStatus.clear("main");
        streamStatus.clear("sub");
        updatePlayerState();
    }

    /**
     * Synchronized on this, as is getMediaPlayerControl; release itself is not synchronized.
     */
    @Override
    public synchronized void releasePlayer() {
        release(false);
    }

    @Override
    public synchronized MediaController.MediaPlayerControl getMediaPlayerControl() {
        return this;
    }

    public boolean isPrepared() {
        return commentReceived && isHeartbeatAlive() && mediaPlayerPrepared;
    }

    @Override
    public boolean isPlayerReady() {
        return false;
    }

    /**
     * The surface callback is set before the view is attached.
     */
    @Override
    public void attachView(PlayerView view) {
        this.playerView = view;
        this.playerView.setCallback(surfaceCallback);
        attachPlayer(playerView);
    }

    /**
     * Releases and runs disconnectListener only when one is set; otherwise the event is only
     * logged.
     */
    @Override
    public void onReconnect() {
        Logger.warn(TAG, "onDisconnectedByError");
        if (disconnectListener != null) {
            releasePlayer();
            disconnectListener.run();
        }
    }

    /**
     * Toggles auto scroll, then reports the renderer's resulting scrolling state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (commentRenderer != null) {
            commentRenderer.setAutoScroll(enabled);
            if (mediaListener != null) {
                mediaListener.onVisibilityChanged(commentRenderer.isScrolling());
            }
        }
    }

    @Override
    public void setCommentVisible(boolean visible) {
        playerWrapper.setCommentVisible(visible);
    }

    @Override
    public void setCount(Integer commentCount) {
        if (streamInfo == null) {
            return;
        }
        // A null count applies to the current user. Otherwise the seat number (room_seetno) must
        // equal the count's decimal text; for example, 42 matches "42".
        boolean thisSender = commentCount == null ? true : streamInfo.getUserInfo().getHlsServerTicket()
                .equals(String.valueOf(commentCount));
        if (!thisSender) {
            return;
        }
        // The cast requires the legacy value to be a String.
        String channelId = (String) streamInfo.getLegacyInfo().value().getValue();
        Long sessionId = null;
        if (streamInfo.getStreamInfo() != null) {
            // The comment thread id of the message server.
            sessionId = streamInfo.getStreamInfo().getTime();
        }
        // The heartbeat resumes only with a channel id; sessionId may stay null.
        if (channelId != null && heartbeat != null) {
            heartbeat.resumeLiveHeartbeat(channelId, sessionId, session, streamSettings, context);
        }
    }

    @Override
    public void showText(String id) {
        streamStatus.clear(id);
        updatePlayerState();
    }

    /**
     * An id with no stream in streamStatus is ignored.
     */
    @Override
    public void setEnabledWithMessage(boolean enabled, String id) {
        StreamInfo stream = streamStatus.getStream(id);
        if (stream != null) {
            stream.setEnabled(enabled);
            updatePlayerState();
        }
    }

    /**
     * Acts only for commentable channel streams. paused applies the given level to the thread
     * limit and renderer, otherwise ALL_VIEWER_COMMENTABLE. Trial rooms change only the thread
     * limit.
     */
    @Override
    public void setCommentableLevel(boolean paused, CommentableLevel level) {
        if (isChannelStream((ProgramInfo) session, streamInfo)) {
            if (paused) {
                commentSender.setThreadLimit(level.getValue());
            } else {
                commentSender.setThreadLimit(CommentableLevel.ALL_VIEWER_COMMENTABLE.getValue());
            }

            if (!streamInfo.getRoomStats().isTrial()) {
                // While PREPARING, a pause releases the player instead, and viewablePeriod is left
                // unchanged.
                if (playState == PlayerState.PREPARING && paused) {
                    releasePlayer();
                    ((StreamListener)playerEventListener).onStreamPause();

                    Logger.info(TAG, "Trial live period expired before stream prepared by command");
                } else {
                    if (paused) {
                        commentRenderer.setCommentableLevel(level);
                    } else {
                        commentRenderer.setCommentableLevel(CommentableLevel.ALL_VIEWER_COMMENTABLE);
                    }

                    if (mediaListener != null) {
                        mediaListener.onVisibilityChanged(commentRenderer.isScrolling());
                    }

                    // Binds as (viewablePeriod == NON_VIEWABLE_PERIOD) != paused, so
                    // applyTrialState runs only on a change. VIEWABLE with paused=true calls it;
                    // NON_VIEWABLE with paused=true does not.
                    if (viewablePeriod == PeriodType.NON_VIEWABLE_PERIOD != paused) {
                        applyTrialState(paused);
                        Logger.info(TAG, "Trial live period changed by comment");
                    }

                    viewablePeriod = (paused) ? PeriodType.NON_VIEWABLE_PERIOD : PeriodType.VIEWABLE_PERIOD;
                }
            }
        }
    }
}

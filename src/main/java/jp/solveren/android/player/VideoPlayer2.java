/*
 * Runs one video session behind MediaPlayerControl. A load resets every per-load status to PENDING
 * and restarts a local HTTP proxy. It then submits a video load through videoLoader and, unless
 * reusable stream info is set, a detail load through VideoDetailApi, keeping each future in
 * futureTracker. The listener and callback classes of this package write their results into the
 * package-private fields and call checkPrepared, which shows comments and reports readiness once
 * the player and comment statuses have finished. Playback calls pass through VideoPlayerController
 * into PlayerControls, and releasePlayer ends the session.
 */
package jp.solveren.android.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.widget.MediaController;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.a.a.a.a.comment.AsyncLoaderFactory;
import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.CommentPanel;
import jp.a.a.a.a.comment.CommentPresenter;
import jp.a.a.a.a.comment.CommentThread;
import jp.a.a.a.a.comment.CommentPoster;
import jp.a.a.a.a.comment.ForkType;
import jp.ixvito.client.sdk.core.video.detail.VideoDetailApi;
import jp.ixvito.client.sdk.core.video.detail.VideoDetailRequest;
import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.a.a.a.a.l.b.async.AsyncService;
import jp.a.a.a.a.l.b.async.ServiceFactory;
import jp.a.a.a.a.l.b.async.FetchParam;
import jp.a.a.a.login.ResultCallback;
import jp.a.a.a.login.SessionInfo;
import jp.a.a.a.login.TrackedCallback;
import jp.a.a.a.a.l.b.async.FetchMode;
import jp.zalrenix.async.AsyncResponder;
import jp.ixvito.client.sdk.common.ExecutionErrorHandler;
import jp.talrolor.client.lib.common.util.FutureTracker;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.http.ApiConfig;
import jp.solveren.http.LocalProxyServer;
import jp.solveren.android.advertisement.filter.NonStandardQualityFilter;
import jp.solveren.android.advertisement.filter.QualityFilter;
import jp.solveren.android.executor.ExecutorProvider;
import jp.solveren.android.ui.widget.PlayerView;
import org.b.a.a.a_2;
import org.b.a.identity.impl.StringValue;

public class VideoPlayer2 implements ExtendedPlayer {
	
	/**
	 * Log tag used by the listener and callback classes of this package.
	 */
	static final String STR_VIDEO_PLAYER = VideoPlayer2.class.getSimpleName();
	static final String TAG = STR_VIDEO_PLAYER;
	
	/**
	 * Reset to PENDING by each load. checkPrepared waits for it to finish, and setCommentRender
	 * needs it to be SUCEEDED.
	 */
	LoadStatus videoInfoStatus;
	/**
	 * Written by OptionalCommentCallback and OwnerCommentCallback. They are checked only while
	 * optionalCommentsEnabled is true.
	 */
	LoadStatus optionalUserCommentStatus, optionalOwnerCommentStatus;
	boolean optionalCommentsEnabled;
	/**
	 * Nulled by each load. A failed load leaves its list null, and checkPrepared merges whatever
	 * lists are present.
	 */
	List optionalUserComments, optionalOwnerComments;
	ViewStateListener controlEventListener;
	/**
	 * Holds the futures of the asynchronous loads. It is reset at each load and shut down by
	 * releasePlayer.
	 */
	final FutureTracker futureTracker = new FutureTracker();
	private VideoView playerView;
	private final AsyncLoaderFactory commentServiceFactory;
	/**
	 * Built by initCommentController only when comments are enabled, so it may be null.
	 * setCommentRender and the optional merge use it directly.
	 */
	CommentPanel commentController;
	CommentTypeListener optionalCommentListener;
	 EventListener startListener;
    PlayerCallback eventListener;
    /**
     * Becomes true at most once per load, when the second gate of checkPrepared passes.
     */
    private boolean playerReady;
	LoadStatus playerStatus, commentStatus;
	private boolean commentsReady;
	 /**
	  * Replaced by each startHttpProxy. stopHttpProxy stops the server but keeps the reference, so
	  * a non-null value does not mean the server is running.
	  */
	 volatile LocalProxyServer httpProxyServer;
	 private final ApiConfig proxyConfig;
	 final ServiceFactory videoLoader;
	 /**
	  * Moves from IDLE to PREPARING on load, to PREPARED in PreparedListener2 and to STARTED on
	  * the first start. ErrorListener sets ERROR and releasePlayer sets RELEASED.
	  */
	 PlayerState playerState;
	 final PlayerHost playerBackend;
	 VideoPlayerController playbackController;
	 /**
	  * completed is true from PlayerControls.seekTo until SeekCompleteListener2 clears it; that
	  * listener also stores the landing position in count.
	  */
	 PlaybackState seekState;
    PlaybackResultListener commentListener;
    /**
     * Set through setStreamInfo. A value that is neither null nor an AsyncResponder lets
     * loadCurrentRequest skip the detail load.
     */
    private SessionInfo currentRequest;
    NicohistoryListener eventHandler;
    SeekListener progressListener;
	 CommentThread videoContext;
	 private Context context;
	 /**
	  * Field initializers run before the constructor body, so this already exists when the
	  * constructor passes it to VideoPlayerController.
	  */
	 private PlaybackDelegate playerControls = new PlayerControls(this);

	    PlaybackEventListener playbackListener;
	    /**
	     * Given to the host in PreparedListener2 and reset after every completed seek.
	     */
	    PositionTracker playbackCallback = new SmoothPositionTracker(this);

	    /** 実行中の非同期処理 */
	    private volatile ExecutorService httpExecutor;

	    private final SurfaceHolder.Callback surfaceCallback = new SurfaceCallback2(this);

	    private final TextureView.SurfaceTextureListener textureListener = new TextureListener(this);

	    /**
	     * applyAudioMode shows comments only when this filter accepts the server of a ThreadData;
	     * setCommentFilter replaces it.
	     */
	    private QualityFilter commentFilter = new NonStandardQualityFilter();

	    /**
	     * Started by start and at buffering end, paused by pause and at buffering start, and
	     * finished on completion.
	     */
	    final WatchTimeRecorder sessionTimer = new WatchTimeRecorder();

	    /**
	     * VideoPlayer2コンストラクタ
	     * 
	     * @param coreApi
	     *            API設定
	     * @param videoLoader
	     *            動画情報ローダのファクトリ
	     * @param commentFactory
	     *            コメントローダのファクトリ
	     * @param context
	     *            Androidコンテキスト
	     */
	    public VideoPlayer2(ApiConfig coreApi, ServiceFactory videoLoader,
	            AsyncLoaderFactory commentFactory, Context context) {
	        this.context = context;
	        this.proxyConfig = coreApi;
	        this.videoLoader = videoLoader;
	        this.commentServiceFactory = commentFactory;
	        this.playerState = PlayerState.IDLE;

	        playerBackend = new PlayerView2(context);
	        seekState = new PlaybackState(this);
	        playbackController = new VideoPlayerController(playerControls, proxyConfig);
	        playerBackend.initialize();
	        // This is the only call of the private overload, so these listeners are attached once
	        // for the object's whole life.
	        registerPlayerListeners(playerBackend);
	    }

	    private void startHttpProxy() throws IOException {
	        final String STR_METHOD = "startHttpProxy";
	        Logger.info(STR_VIDEO_PLAYER, STR_METHOD);

	        // Stopping first shuts down httpExecutor and the previous server before a new server
	        // is created.
	        stopHttpProxy();

	        // プロキシサーバを起動
	        httpProxyServer = new LocalProxyServer();
	        httpProxyServer.setCallback(new ProgressForwarder(this));
	        httpProxyServer.start();
	    }

	    /**
	     * Starts two loads on one new loader with the same thread and offset. The by-index load
	     * feeds optionalUserComments through OptionalCommentCallback, and the async load feeds
	     * optionalOwnerComments through OwnerCommentCallback. Each callback calls checkPrepared,
	     * so the merge happens after whichever load finishes last.
	     */
	    final void fetchComments(CommentThread commentContext, int offset) {
	        CommentPoster commentLoader = commentServiceFactory.createLoader(ExecutorProvider
	                .getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
	        futureTracker.track(commentLoader.postCommentByIndex(commentContext, offset,
	                new OptionalCommentCallback(this)));
	        futureTracker.track(commentLoader.postCommentAsync(commentContext, offset,
	                new OwnerCommentCallback(this)));
	    }

	    /**
	     * HTTPリクエストのヘッダを更新します。
	     * 
	     * @param key
	     *            ヘッダ名
	     * @param value
	     *            ヘッダ値
	     */
	    void updateHttpProxyHeader(String key, String value) {

	        final String STR_METHOD = "updateHeaderOnHttpProxy: key=" + key + ", value=" + value;
	        Logger.info(STR_VIDEO_PLAYER, STR_METHOD);

	        // Before the first startHttpProxy the header is dropped with a warning.
	        if (httpProxyServer == null) {
	            Logger.warn(STR_VIDEO_PLAYER, "updateHeaderOnHttpProxy: httpProxyServer is null");
	            return;
	        }

	        httpProxyServer.addHeader(key, value);
	    }

	    void loadVideoInBackground(String videoId, FetchMode priority, int eco,
	            LoadErrorCallback errorHandler) {
	        // Each call stores a new single-thread executor, and stopHttpProxy and isProxyRunning
	        // see only the last one stored.
	        httpExecutor = Executors.newSingleThreadExecutor();
	        httpExecutor.execute(new NicohistoryUpdater(this, videoId, priority, eco, errorHandler));
	    }

	    /**
	     * Resets all per-load fields before any loader is created, so checkPrepared starts from
	     * PENDING for the new video.
	     */
	    private void loadVideoWithOptions(String videoId, FetchMode priority, FetchParam nicohistory,
	            LoadErrorCallback errorHandler) {
	        final String STR_METHOD = String.format("loadVideo: videoId=%1$s videoQualityPriorityType=%2$s",
	                videoId, priority.getName());
	        Logger.info(STR_VIDEO_PLAYER, STR_METHOD);

	        this.playerState = PlayerState.PREPARING;
	        this.playerStatus = LoadStatus.PENDING;
	        this.commentStatus = LoadStatus.PENDING;
	        this.videoInfoStatus = LoadStatus.PENDING;
	        this.optionalUserCommentStatus = LoadStatus.PENDING;
	        this.optionalOwnerCommentStatus = LoadStatus.PENDING;
	        this.optionalCommentsEnabled = false;

	        playerReady = false;
	        commentsReady = false;
	        optionalUserComments = null;
	        optionalOwnerComments = null;

	        // The comment render stays hidden until the first gate of checkPrepared shows it.
	        if (playerBackend.isCommentEnabled()) {
	            playerBackend.getCommentRender().getCommentLayer().setFontSize(1);
	            playerBackend.getCommentRender().setVisible(false);
	        }
	        if (commentController != null) {
	            commentController.clear();
	        }

	        futureTracker.reset();

	        // Both branches start the proxy and submit the video load with a VideoLoadCallback;
	        // nicohistory is passed on only when it is present.
	        if (nicohistory == null) {
	            prepareVideo(videoId, priority, errorHandler);
	        } else {
	            loadVideoInternal(videoId, priority, nicohistory, errorHandler);
	        }
	        // Runs even when starting the proxy failed and errorHandler was already called, so the
	        // detail load still goes ahead.
	        loadCurrentRequest(videoId, errorHandler);
	    }

	    private void prepareVideo(String videoId, FetchMode priority, LoadErrorCallback errorHandler) {
	        try {
	            startHttpProxy();
	        } catch (IOException e) {
	            // The handler gets the IOException and the video load is not submitted;
	            // playerState stays PREPARING.
	            errorHandler.onError(e);
	            return;
	        }

	        // 動画情報ロード開始
	        AsyncService videoInfoLoader = videoLoader.create(ExecutorProvider.getSerialExecutor(),
	                ExecutorProvider.getMainThreadExecutor());
	        futureTracker.track(videoInfoLoader.submit(videoId, priority,
	                createLoadCallback(videoId, priority, errorHandler)));
	    }

	    private void loadCurrentRequest(String videoId, LoadErrorCallback errorHandler) {
	        if (currentRequest == null || currentRequest instanceof AsyncResponder) {// 前に動画情報がロードされていない場合
	            VideoDetailRequest videoInfoLoader = new VideoDetailApi(proxyConfig, ExecutorProvider
	                    .getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
	            futureTracker.track(videoInfoLoader.load(StringValue.of(videoId),
	                    new VideoInfoCallback(this, errorHandler)));
	        } else {
	            // Stored info is reported at once. eventListener is used here without a null
	            // check, so setCallback must be called first.
	            this.eventListener.onPlayerInfo(currentRequest);
	            applyAudioMode(currentRequest);
	        }
	    }

	    /**
	     * Works like fetchComments, but the results go to CommentThreadCallback and
	     * CommentLoadCallback, and the number passed is named fork.
	     */
	    void loadCommentsByThread(CommentThread commentContext, int fork) {
	        CommentPoster commentLoader = commentServiceFactory.createLoader(ExecutorProvider
	                .getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
	        a_2 callback = new CommentThreadCallback(this, commentContext);
	        futureTracker.track(commentLoader.postCommentByIndex(commentContext, fork, callback));
	        futureTracker.track(commentLoader.postCommentAsync(commentContext, fork,
	                new CommentLoadCallback(this)));
	    }

	    private void registerPlayerListeners(PlayerHost player) {
	        player.setCompletionListener(new CompletionListener2(this));
	        player.setPreparedListener(new PreparedListener2(this,player));
	        player.setSeekCompleteListener(new SeekCompleteListener2(this));
	        player.setErrorListener(new ErrorListener(this));
	        player.setPlaybackEventListener(new PlaybackEventForwarder(this));
	    }

	    private a_2 createLoadCallback(final String videoId, final FetchMode priority,
	            final LoadErrorCallback errorHandler) {
	        return new VideoLoadCallback(this, videoId, priority, errorHandler);
	    }

	    /**
	     * Synchronized together with isProxyRunning, so the two do not interleave. shutdownNow
	     * interrupts a running background task, and an IOException from stop is only logged.
	     */
	    private synchronized void stopHttpProxy() {
	        final String STR_METHOD = "stopHttpProxy";
	        Logger.info(STR_VIDEO_PLAYER, STR_METHOD);

	        try {
	            if (httpExecutor != null) {
	                httpExecutor.shutdownNow();
	                httpExecutor = null;
	            }

	            if (httpProxyServer != null) {
	                httpProxyServer.stop();
	            }
	        } catch (IOException e) {
	            Logger.error(STR_VIDEO_PLAYER, "startHttpProxyServer: httpProxyServer.finish() error", e);
	        }
	    }

	    private void loadVideoInternal(String videoId, FetchMode priority, FetchParam nicohistory,
	            LoadErrorCallback errorHandler) {
	        // LocalProxyServerの起動
	        try {
	            startHttpProxy();
	        } catch (IOException e) {
	            errorHandler.onError(e);
	            return;
	        }
	        // 動画情報ロード開始
	        AsyncService videoInfoLoader = videoLoader.create(ExecutorProvider.getSerialExecutor(),
	                ExecutorProvider.getMainThreadExecutor());
	        futureTracker.track(videoInfoLoader.submit(videoId, priority, nicohistory,
	                createLoadCallback(videoId, priority, errorHandler)));
	    }

	    /* package */void applyAudioMode(SessionInfo serverThread) {
	        // Nothing happens unless the info is a ThreadData and the stream is ready.
	        if ((serverThread instanceof ThreadData) && playerBackend.isStreamReady()) {
	            ThreadData videoInfo = (ThreadData) serverThread;
	            if (commentFilter.accepts(videoInfo.getServer())) {
	                playerBackend.setCommentVisible(true);
	            } else {
	                playerBackend.setCommentVisible(false);
	            }
	        }
	    }

	    final synchronized boolean isProxyRunning() {
	        // stop does not null httpProxyServer, so in practice the executor check decides the
	        // result.
	        return (httpExecutor != null && !httpExecutor.isShutdown()) && httpProxyServer != null;
	    }

	    /**
	     * Two gates, called from PreparedListener2 and the optional comment callbacks. The first
	     * gate needs comments enabled and not yet ready, finished comment and video-info statuses
	     * and, when optional comments are enabled, both optional statuses finished. It then merges
	     * the optional lists user-first into the OPTIONAL fork, shows the render and sets
	     * commentsReady. The second gate fires onPlayerStop once playerStatus is finished and
	     * comments are ready. The status fields stay null until a load sets them to PENDING, so
	     * this must not run before a load begins.
	     */
	    final void checkPrepared() {
	        if (!isCommentsReady() && commentStatus.isFinished() && videoInfoStatus.isFinished()
	                && (!optionalCommentsEnabled || (optionalUserCommentStatus.isFinished() && optionalOwnerCommentStatus
	                        .isFinished()))) {
	            if (!isCommentsReady()) {
	                Logger.info(STR_VIDEO_PLAYER, "Comment prepared!");

	                if (optionalCommentsEnabled) {
	                    List newList = new LinkedList();
	                    if (optionalUserComments != null)
	                        newList.addAll(optionalUserComments);
	                    if (optionalOwnerComments != null)
	                        newList.addAll(optionalOwnerComments);
	                    // Example: if both optional loads failed, both lists are null and nothing
	                    // is added.
	                    if (newList.size() > 0) {
	                        commentController.addComments(ForkType.OPTIONAL, newList);
	                    }
	                }
	                playerBackend.getCommentRender().setVisible(true);
	            }
	            commentsReady = true;
	        }
	        // Example: PreparedListener2 sets playerStatus to SUCEEDED while commentStatus is
	        // still PENDING. With comments enabled, the first gate fails and isCommentsReady is
	        // false, so nothing fires. When a later callback passes the first gate, this gate
	        // passes in the same call. playerReady is set even when there is no eventListener, so
	        // the notice is never repeated.
	        if (!playerReady && playerStatus.isFinished() && isCommentsReady()) {
	            if (this.eventListener != null) {
	                Logger.info(STR_VIDEO_PLAYER, "Player prepared!");
	                this.eventListener.onPlayerStop();
	            }
	            playerReady = true;
	        }
	    }

	    private boolean isCommentsReady() {
	        // Disabled comments count as ready. This skips the first gate and lets the second gate
	        // wait only for the player.
	        return commentsReady || !playerBackend.isCommentEnabled();
	    }

	    private boolean isOptionalCommentsReady() {

	        // Only the owner-side optional status is checked here; the user-side status is
	        // ignored.
	        return videoInfoStatus == LoadStatus.SUCEEDED
	                && (!optionalCommentsEnabled || optionalOwnerCommentStatus == LoadStatus.SUCEEDED);
	    }

	    /**
	     * Called from attachView. With comments disabled, commentController keeps its old value.
	     * For a ThreadData whose isPublic is true, the comments are hidden and
	     * controlEventListener receives the controller's isScrolling value.
	     */
	    private void initCommentController() {

	        if (playerBackend.isCommentEnabled())
	            commentController = new CommentPresenter(playerBackend.getCommentRender().getCommentLayer());
	        if ((currentRequest instanceof ThreadData) && ((ThreadData) currentRequest).isPublic()) {
	            if (commentController != null) {
	                commentController.setVisible(false);
	                if (controlEventListener != null) {
	                    controlEventListener.onVisibilityChanged(commentController.isScrolling());
	                }
	            }
	        }

	        if (playerBackend.isCommentEnabled()) {
	            playerBackend.getCommentRender().setCommentManager(commentController);
	            playerBackend.getCommentRender().getCommentLayer().setLoading(true);
	        }
	    }

	    /********************** VideoPlayer2のpublicメソッド ***************************************/

	    public void loadVideo(String videoId, FetchMode priority, FetchParam nicohistory,
	            ExecutionErrorHandler errorHandler) {
	        // 内部にエラーコールバックをラップして呼ぶ
	        loadVideoWithOptions(videoId, priority, nicohistory, new ExceptionForwarder(errorHandler));
	    }

	    /**
	     * loadVideo above wraps the public handler in ExceptionForwarder. This variant passes no
	     * nicohistory, so prepareVideo submits the video load.
	     */
	    public void loadVideoDefault(String videoId, FetchMode priority,
	            ExecutionErrorHandler callback) {
	        loadVideo(videoId, priority, null, callback);
	    }

	    @Override
	    public void startStream(String videoId, boolean autoplay, ExecutionErrorHandler callback) {
	        // FetchMode.fromBoolean turns the autoplay flag into the priority passed to the video
	        // load.
	        FetchMode priority = FetchMode.fromBoolean(autoplay);
	        loadVideoDefault(videoId, priority, callback);
	    }

	    @Override
	    public void setStreamInfo(SessionInfo streamInfo) {
	        currentRequest = streamInfo;
	    }

	    @Override
	    public void setCommentFilter(QualityFilter filter) {
	        commentFilter = filter;
	    }

	    /**
	     * Although it shares a name with the private overload, this only stores the listener that
	     * PlayerControls.start fires on the first move to STARTED.
	     */
	    @Override
	    public void registerPlayerListeners(EventListener listener) {
	        startListener = listener;
	    }

	    @Override
	    public void setViewListener(ViewStateListener listener) {
	        final String STR_METHOD = "setPlayerControlEventListener";
	        Logger.info(STR_VIDEO_PLAYER, STR_METHOD + listener);

	        this.controlEventListener = listener;
	    }

	    /*
	    * (非 Javadoc)
	    * 
	    * @see jp.solveren.android.player.PlayerController#setCallback(jp.solveren.
	    * android.player.PlayerCallback)
	    */
	    @Override
	    public void setCallback(PlayerCallback eventListener) {
	        Logger.info(STR_VIDEO_PLAYER, "EventListener Set");
	        this.eventListener = eventListener;
	    }

	    public void setOptionalCommentListener(CommentTypeListener opListener) {
	        optionalCommentListener = opListener;
	    }

	    /**
	     * The surface callback, the video size and the comment controller all depend on this view,
	     * so call this before setCommentRender, which uses commentController.
	     */
	    @Override
	    public void attachView(PlayerView videoPlayer) {
	        playerView = videoPlayer;
	        playerView.setCallback(surfaceCallback);
	        playerBackend.setVideoView(playerView);
	        playbackController.setVideoSize(playerView);
	        initCommentController();
	    }

	    /**
	     * Posts a comment. Until isOptionalCommentsReady holds, it reports NICOSCRIPT_FAILED. If
	     * the controller is not scrolling, no request is made: it reports NOT_COMMENTABLE, or,
	     * when the controller is non-empty and ready, adds the comment locally and reports
	     * HITORIZUMO. Otherwise the post is sent, and PostCommentCallback, wrapped in
	     * TrackedCallback with futureTracker, handles the answer.
	     */
	    @Override
	    public void setCommentRender(CommentData postComment) {
	        if (!isOptionalCommentsReady()) {
	            if (commentListener != null) {
	                commentListener.onResult(CommentPostError.NICOSCRIPT_FAILED);
	            }
	        } else {
	            if (!commentController.isScrolling()) {
	                CommentPostError postError = CommentPostError.NOT_COMMENTABLE;
	                // ひとりずもう
	                if (!commentController.isEmpty() && commentController.isReady()) {
	                    Logger.info(STR_VIDEO_PLAYER, "Due to sumo mode, failed to post comment(before getpostkey request)");
	                    commentController.addComment(ForkType.NORMAL, postComment);
	                    postError = CommentPostError.HITORIZUMO;
	                }

	                if (commentListener != null) {
	                    commentListener.onResult(postError);
	                }

	            } else {
	                CommentPoster service = commentServiceFactory.createLoader(
	                        ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor());
	                ResultCallback callback = new PostCommentCallback(this, postComment);
	                a_2 futureCallback = new TrackedCallback(callback, futureTracker);
	                futureTracker.track(service.postCommentByLayout(videoContext, postComment, futureCallback));
	            }
	        }
	    }

	    /* (非 Javadoc)
	     * @see jp.solveren.android.player.PlayerController#setCommentVisible(boolean)
	     */
	    @Override
	    public void setCommentVisible(boolean visible) {
	        playerBackend.setCommentVisible(visible);
	    }

	    @Override
	    public boolean canPause() {
	        return true;
	    }

	    @Override
	    public boolean canSeekBackward() {
	        return true;
	    }

	    @Override
	    public boolean canSeekForward() {
	        return true;
	    }

	    public boolean isPlayerReady2() {
	        return playerReady;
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
	     * Playback calls go through VideoPlayerController and end in PlayerControls with its state
	     * checks.
	     */
	    @Override
	    public int getCurrentPosition() {
	        return playbackController.getCurrentPosition();
	    }

	    @Override
	    public int getDuration() {
	        int duration = 0;
	        // Outside IDLE, ERROR and RELEASED, the media controller gives the real length, which
	        // PreparedListener2 reads after setting PREPARED.
	        if (playerState != PlayerState.IDLE && playerState != PlayerState.ERROR && playerState != PlayerState.RELEASED)
	            duration = playerBackend.getMediaController().getDuration();
	        return duration;
	    }

	    /* (非 Javadoc)
	    * @see android.widget.MediaController.MediaPlayerControl#isPlaying()
	    */
	    @Override
	    public boolean isPlaying() {
	        return playbackController.isPlaying();
	    }

	    /**
	     * RELEASED is set first, so the state checks in PlayerControls and getDuration stop
	     * reaching the media controller. The tracker is shut down before the controller and
	     * backend are released, and the proxy stops last.
	     */
	    @Override
	    public void releasePlayer() {
	        playerState = PlayerState.RELEASED;
	        futureTracker.shutdown();

	        Logger.info(STR_VIDEO_PLAYER, "stop()");
	        playbackController.stop();
	        playerBackend.release(false);
	        stopHttpProxy();
	    }

	    @Override
	    public MediaController.MediaPlayerControl getMediaPlayerControl() {
	        return this;
	    }

	    @Override
	    public boolean isPlayerReady() {
	        // True only after preparation finished and playback started but nothing is playing
	        // right now, for example after pause.
	        return this.isPlayerReady2() && playerState == PlayerState.STARTED && !playerBackend.getMediaController().isPlaying();
	    }

	    /* (非 Javadoc)
	    * @see android.widget.MediaController.MediaPlayerControl#pause()
	    */
	    @Override
	    public void pause() {
	        playbackController.pause();
	    }

	    /* (非 Javadoc)
	    * @see android.widget.MediaController.MediaPlayerControl#seekTo(int)
	    */
	    @Override
	    public void seekTo(int i) {
	        playbackController.seekTo(i);
	    }

	    /* (非 Javadoc)
	     * @see android.widget.MediaController.MediaPlayerControl#start()
	     */
	    @Override
	    public void start() {
	        playbackController.start();
	    }




}

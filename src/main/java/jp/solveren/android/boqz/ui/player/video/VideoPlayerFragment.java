/*
 * Plays one video inside the shared player frame, on either a member path or a nonmember trial
 * path. Every load goes through loadVideo, which makes a fresh resultDeferred and calls
 * setupPlayer. setupPlayer builds the source and player from the id stored in the arguments; for
 * nonmembers it first checks the trial timer. The helper listener classes in this package work
 * through package fields such as playerController, loadTask, suspended and wasPlaying. pause and
 * resumePlayback keep the trial timer and the watch time reporter in step with the player. Errors
 * end in onPlayerStatus, which either schedules a delayed failure handler or shows an error
 * dialog.
 */
package jp.solveren.android.boqz.ui.player.video;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import jp.a.a.a.login.ResultCallback;
import jp.a.a.a.login.TrackedCallback;
import jp.a.a.a.a.comment.AsyncLoaderFactory;
import jp.ixvito.client.sdk.core.video.detail.ThumbnailType;
import jp.solveren.android.boqz.video.VideoInfo;
import jp.a.a.a.a.l.b.async.ServiceFactory;
import jp.zalrenix.async.AsyncRequestExecutor;
import jp.ixvito.client.sdk.core.video.detail.ThreadData;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.app.playback.CommentPoster;
import jp.solveren.android.boqz.app.playback.TrialTimer;
import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.device.StartupAction;
import jp.solveren.android.boqz.error.ErrorMapper;
import jp.solveren.android.boqz.error.BoqzException;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.app.api.ErrorInfo;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.comment.CommentServiceFactory;
import jp.solveren.android.boqz.api.easycomment.video.VideoWordListSource;
import jp.solveren.android.boqz.api.mylist.MylistAddService;
import jp.solveren.android.boqz.gadget.check.NonmemberTimeoutClient;
import jp.solveren.android.boqz.player.quality.VideoFileSourceFactory;
import jp.solveren.android.boqz.player.quality.QualityProvider;
import jp.solveren.android.boqz.player.quality.ThumbVideoFileSourceFactory;
import jp.solveren.android.boqz.player.quality.VideoQuality;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.setting.repeat.RepeatSetting;
import jp.solveren.android.boqz.setting.repeat.RepeatSettingsLoader;
import jp.solveren.android.boqz.ui.dialog.ErrorDialog;
import jp.solveren.android.boqz.ui.player.AbstractPlayerFragment;
import jp.solveren.android.boqz.ui.player.notify.NotifyStyle;
import jp.solveren.android.boqz.ui.player.notify.OnIntroductionClickListener;
import jp.solveren.android.boqz.ui.player.notify.RegisterIntroductionNotifyView;
import jp.solveren.android.boqz.ui.player.panel.PanelViewCallback;
import jp.solveren.android.boqz.ui.player.panel.video.VideoControllPanelContainerView;
import jp.solveren.android.boqz.ui.player.panel.video.VideoPlayerControlPanelPresenter;
import jp.solveren.android.boqz.ui.player.video.seekable.AutoStartSeekPlayer;
import jp.solveren.android.boqz.ui.player.video.seekable.SeekMediaPlayer;
import jp.solveren.android.boqz.ui.player.video.seekable.SeekablePlayer;
import jp.solveren.android.boqz.ui.toast.BoqzToast;
import jp.solveren.android.boqz.ui.webview.javascript.StorageExecutorProxy;
import jp.solveren.android.executor.ExecutorProvider;

import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;

/**
 * 動画プレイヤー.
 * 
 */
public class VideoPlayerFragment extends AbstractPlayerFragment
		implements VideoPlayerControl {

    /**
     * Log tag, also used by the helper callbacks in this package.
     */
    static final String TAG = VideoPlayerFragment.class.getSimpleName();

	/**
	 * Argument key for the id of the video to play. newInstance sets it, showMessage overwrites it
	 * before a reload, and setupPlayer reads it.
	 */
	static final String KEY_ID = "video_id";
	
	/**
	 * Replaced by setupPlayer whenever a player is built. It is null until then, which is why
	 * setupListeners checks it.
	 */
	WatchTimeReporter watchTimeReporter;
	
	/**
	 * Upper bound on quality for each new video source. It starts at ORIGINAL, onPlayerReady
	 * resets it to ORIGINAL, and resetItems lowers it.
	 */
	VideoQuality videoQualityLimit;
	protected RepeatSettingsLoader repeatSettingsLoader;
	/**
	 * Set by startSeek and cleared by each setupPlayer. While it is set, keys are refused
	 * and pause and start leave the panel controls alone.
	 */
	boolean suspended;
	/**
	 * Whether the player was playing when startSeek began. setVideoMode passes it on so the seek
	 * restarts playback only in that case. setupPlayer resets it to false.
	 */
	boolean wasPlaying;
	VideoPlayerStatusView statusView;
	VideoPlayerControlPanelPresenter videoPanel;
	/**
	 * Recreated by every setupPlayer. releaseSession and handleKey check it for null because it is
	 * unset before the first setup.
	 */
	LevelSeekController levelSeekController;
	PlayCountTracker playCountTracker;

	/**
	 * Set by setupPlayer: a VideoFileSourceFactory for members, a ThumbVideoFileSourceFactory
	 * otherwise. resetItems reads its quality.
	 */
	ServiceFactory videoSource;

	/**
	 * Rechecked from getPlayerSettings().isEnabled() in each setupPlayer. When false, the trial
	 * timer in loadTask governs playback.
	 */
	boolean isMember;

	/**
	 * Trial timer created in prepareAll. Only the nonmember paths start or stop its play timer.
	 */
	TrialTimer loadTask;
	/**
	 * Deferred for the current load, replaced by every loadVideo. Error dialogs either reject it
	 * or resolve it and move to the next item.
	 */
	BoqzDeferredObject resultDeferred;

	/**
	 * The id travels in the arguments Bundle so setupPlayer can read it under KEY_ID after the
	 * fragment is created.
	 */
	public static VideoPlayerFragment newInstance(final String id) {
		Bundle data = new Bundle();
		data.putString(KEY_ID, id);
		VideoPlayerFragment fragment = new VideoPlayerFragment();
		fragment.setArguments(data);
		return fragment;
	}
	
	public VideoPlayerFragment() {
		super();
		videoQualityLimit = VideoQuality.ORIGINAL;
	}

	/**
	 * Returns true only when a player exists and is currently playing; it is false when
	 * playerController is null. Callers keep the result to decide whether to resume later.
	 */
	public boolean startLoadingInfo() {
		return playerController != null && playerController.isPlaying();
	}

	void showSeekLevel(final SeekLevel level, final boolean forward) {
		statusView.showSeekLevel(level, forward);
	}

	@Override
	protected PanelViewCallback getPanelViewCallback() {
		return videoPanel;
	}

	/**
	 * statusView is added before the control panel, so the FrameLayout draws the panel above it.
	 */
	@Override
	protected void initViews() {
		controlPanelContainer = new VideoControllPanelContainerView(getAppContext());
		statusView = new VideoPlayerStatusView(getAppContext());
		FrameLayout container = (FrameLayout) getView().findViewById(R.id.panelContainer);
		container.addView(statusView);
		container.addView(controlPanelContainer);
		setSummaryView(new VideoSummaryView(getAppContext()));
    }

	/**
	 * Builds the panel presenter with this fragment as its model. pause, resumePlayback and
	 * setupPlayer use videoPanel without a null check, so this must run before them.
	 */
	@Override
	protected void onLoadSuccess() {
		videoPanel = new VideoPlayerControlPanelPresenter();
		videoPanel.attachModel(this);
		videoPanel.attachView((VideoControllPanelContainerView) controlPanelContainer);
		playCountTracker = new PlayCountTracker(getAppContext());
	}

	/**
	 * Stops the nonmember play timer and halts any level seek in progress.
	 */
	@Override
	protected void releaseSession() {
		cancelLoadTask();
		if (levelSeekController != null) {
			levelSeekController.stop();
		}
	}

	/**
	 * Tears playback down (timer, player, overlay, watch time) before resources are released.
	 */
	@Override
	protected void onBackToList() {
		setupListeners();
		releaseResources();
	}

	/**
	 * A fresh start lifts the quality cap back to ORIGINAL, so a fallback made by resetItems does
	 * not carry over to the next video.
	 */
	@Override
	protected void onPlayerReady() {
		videoQualityLimit = VideoQuality.ORIGINAL;
		loadVideo(false);
	}

	/**
	 * Starts the trial alongside the base preparation. The promise from when resolves only after
	 * both the base promise and the trial promise resolve, and it fails if either fails.
	 */
	@Override
	protected Promise prepareAll() {
		loadTask = new TrialTimer(new StorageExecutorProxy(), getPlayerSettings());
		loadTask.setListener(new PlaybackStartListener(this));
		ClearablePromise trialPromise = loadTask.startTrial();
		pendingPromises.addCallback(trialPromise);
		return new AndroidDeferredManager().when(super.prepareAll(), trialPromise);
	}
		
	final void showNavigationIcon() {
		// Assumes the session is an ErrorInfo. Its message is sent with the timeout notice.
		ErrorInfo errorData = (ErrorInfo) getPlayerSettings().getSession();
		new NonmemberTimeoutClient(ExecutorProvider.getSerialExecutor(), ExecutorProvider.getMainThreadExecutor())
			.notifyTimeout(new FutureTimeoutCallback(this), errorData.getMessage());
	}
		
	/**
	 * Plays the tips sound and starts the over-limit registration flow. It runs when a trial ends
	 * during playback and also when setupPlayer finds the trial already over.
	 */
	final void startTipsFlow() {
		SoundManager.getInstance().play(SoundEffect.SE_TIPS);
		loginFormController.startNonmemberOverRegistration()
		.done(new IntroductionDoneCallback2(this));
	}
	
	/**
	 * Returns a separate deferred that LoadSettingDoneCallback or LoadSettingFailCallback settles
	 * after handling the loaded settings. The local resultDeferred shadows the field and is not
	 * the load deferred used by the error dialogs.
	 */
	@Override
	protected ClearablePromise createPlayerInfoPromise() {
		repeatSettingsLoader = new RepeatSettingsLoader(new StorageExecutorProxy());
		BoqzDeferredObject resultDeferred = new BoqzDeferredObject();
		ClearablePromise promise = repeatSettingsLoader.load();
		promise.then(new LoadSettingDoneCallback(this, resultDeferred),
				new LoadSettingFailCallback(this, resultDeferred));
		pendingPromises.addCallback(promise);
		return resultDeferred;
	}
	
	/**
	 * Starts loading the video word list, registers it with pendingPromises and returns the same
	 * promise.
	 */
	@Override
	protected ClearablePromise createVideoInfoPromise() {
		StorageExecutorProxy session = new StorageExecutorProxy();
		VideoWordListSource promiseCore = new VideoWordListSource(session);
		ClearablePromise promise = promiseCore.load();
		pendingPromises.addCallback(promise);
		return promise;
	}
	
	/**
	 * There is nothing to load here, so it returns a deferred already resolved with null and
	 * anything waiting on comments continues at once.
	 */
	@Override
	protected ClearablePromise createCommentPromise() {
		BoqzDeferredObject promise = new BoqzDeferredObject();
		promise.resolve(null);
		return promise;
	}

	/**
	 * Needs repeatSettingsLoader, which exists only after createPlayerInfoPromise has run.
	 */
	@Override
	protected ClearablePromise createCommentLoader(final CommentDisplayMode comment) {
		return repeatSettingsLoader.saveDisplayMode(comment);
	}
	
	/**
	 * For threads whose server is not STANDARD, locks the comment mode control and reapplies the
	 * saved display mode. Assumes playerSession is ThreadData.
	 */
	final void restoreCommentMode() {
		ThreadData videoData = (ThreadData) playerSession;
		if (videoData.getServer() != ThumbnailType.STANDARD) {
			isCommentChangeable = false;
			videoPanel.setCommentModeEnabled(isCommentChangeable);
			setCommentDisplayMode(((RepeatSetting) getCommentSettings()).getCommentDisplayMode());
		}
	}

	/**
	 * Switches to another video. It reports watch time for the current one and releases resources.
	 * It then stores the new id before onPlayerReady, because setupPlayer reads KEY_ID during that
	 * reload, which also resets the quality cap.
	 */
	@Override
	protected void showMessage(final String videoId) {
		Logger.info(TAG, "playById " + videoId);
		watchTimeReporter.sendWatchTime();
		releaseResources();
		getArguments().putString(KEY_ID, videoId);
		onPlayerReady();
	}
	
	/**
	 * Maps any throwable to an ErrorCode tagged "VP" and sends it to the shared handling in
	 * onPlayerStatus.
	 */
	@Override
	protected void onPrepareError(final Throwable e) {
		Logger.info(TAG, "onError: " + e);
		ErrorCode result = ErrorMapper.getInstance().convert(e, "VP");
		onPlayerStatus(result);
	}

	/**
	 * Adds the current thread's site id with MylistAddService through an AsyncRequestExecutor
	 * built with the serial and main thread executors. The caller's callback is wrapped in a
	 * TrackedCallback with pendingPromises.
	 */
	@Override
	public void addToMylist(final ResultCallback callback) {
		MylistAddService service = new MylistAddService();
		new AsyncRequestExecutor(
				getPlayerSettings(),
				ExecutorProvider.getSerialExecutor(),
				ExecutorProvider.getMainThreadExecutor(),
				service).execute(
				MylistAddService.zeroId,
				((ThreadData) playerSession)
						.getSiteId(), new TrackedCallback(
						callback, pendingPromises));
	}

	/**
	 * Items that are not VideoInfo are reported as errors instead of played. A VideoInfo with a
	 * thread plays by the thread's value as a string, so a value of 42 becomes "42"; without a
	 * thread, the item's own id is used.
	 */
	@Override
	protected void onPlayerDataReceived(PlayListItem nextVideoData) {
		if (!(nextVideoData instanceof VideoInfo)) {
			onPrepareError(new BoqzException("item is not videoPlayListItem"));
			return;
		}
		
		VideoInfo video = (VideoInfo) nextVideoData;
		if (video.getThread() != null) {
			showMessage(String.valueOf(video.getThread().value().getValue()));
		} else {
			showMessage(video.getId());
		}
	}

	/**
	 * Shows the error dialog whose result resolves the current deferred and moves to the next
	 * item. Codes whose recovery is THROUGH also get a 5000 ms countdown message.
	 */
	@Override
	protected void handleNetworkState(final ErrorCode errorCode) {
		ErrorDialog dialog = new ErrorDialog(getAppContext(),
				new DialogResolveListener(this), errorCode);
		if (errorCode.getRecovery() == StartupAction.THROUGH){
			dialog.setCountdownMessage(5000, getAppContext().getString(
					R.string.error_video_auto_close));
		}
		dialog.show();
	}

	/**
	 * Only the three play/pause media keys; fast forward and rewind are handled further down.
	 */
	private boolean isMediaKey(final int keyCode) {
		return keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
	}

	/**
	 * Once the view is disabled, as onPlayerStatus does after a media player failure, every key is
	 * consumed without effect by returning true.
	 */
	@Override
	public boolean handleKey(KeyEvent event) {
		if (getView().isEnabled()) {
			// Play/pause keys act on release. When keys are blocked, the OK sound plays and a 5000
			// ms toast says the button is disabled.
			if (event.getAction() == KeyEvent.ACTION_UP && isMediaKey(event.getKeyCode())) {
				if (canHandleKeys()) {
					// PLAY resumes only when isPlayerReady() is true, and PAUSE pauses only when
					// it is false. PLAY_PAUSE picks between the two by the same test.
					if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY && playerController.isPlayerReady()) {
						SoundManager.getInstance().play(SoundEffect.SE_OK);
						resume(true);
					}
					if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE && !playerController.isPlayerReady()) {
						SoundManager.getInstance().play(SoundEffect.SE_OK);
						pause(true);
					}
					if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
						SoundManager.getInstance().play(SoundEffect.SE_OK);
						if (playerController.isPlayerReady()) {
							resume(true);
						} else {
							pause(true);
						}
					}
				} else {
					SoundManager.getInstance().play(SoundEffect.SE_OK);
					String text = getResources().getString(R.string.player_button_disable);
					BoqzToast.create(getActivity(), text, 5000).show();
				}
			}
			// Fast forward and rewind start a seek on press, and only where isNotAquos() is true.
			// If keys are blocked while a seek holds suspended, no toast is shown.
			if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND)
					&& getPlayerSettings().isNotAquos()) {
	        	if (canHandleKeys()) {
	        		startSeek(event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
	        	} else {
	        		if (!suspended) {
	    				SoundManager.getInstance().play(SoundEffect.SE_OK);
	                	String text = getResources().getString(R.string.player_button_disable);
	                	BoqzToast.create(getActivity(), text, 5000).show();
	        		}
	        	}
	        } else if (levelSeekController != null && levelSeekController.isRunning()) {
	        	// Any other event, including the release of the seek key, stops a running level
	        	// seek.
	        	stopSeek();
	        }
			return super.handleKey(event);
		}
		return true;
	}

	/**
	 * Keys are accepted only when playEnded is set, no seek holds suspended, comment input is
	 * inactive and the login view is hidden.
	 */
	private boolean canHandleKeys() {
		return playEnded && !suspended && !controlPanelContainer.isCommentInputActive() && !loginFormController.isLoginViewShowing();
	}

	/**
	 * pause(false) skips the status icon but still stops the trial timer and adds up watch time.
	 */
	public void requestVisibleBehindIfNeeded() {
		pause(false);
	}
	
	/**
	 * 状態に応じて、再生・画面表示処理を進める
	 */
	public void startPrepareTask() {
		resume(false);
	}

	/**
	 * Ends playback of the current video: it stops the trial timer, releases the player, stops the
	 * overlay timer and sends a final watch time report. The null checks allow a call before a
	 * player, panel or reporter exists.
	 */
	public void setupListeners() {
		cancelLoadTask();
		if (playerController != null) {
			playerController.releasePlayer();
		}
		
		if (videoPanel != null) {
			videoPanel.showPauseButton();
		}
		stopOverlayTimer();
		if (watchTimeReporter != null) {
			watchTimeReporter.sendWatchTime();
		}
	}

	/**
	 * Only nonmembers have a running play timer. A failure to stop it is reported as a prepare
	 * error.
	 */
	private void cancelLoadTask() {
		if (!isMember && loadTask != null) {
			loadTask.stopPlayTimer().fail(new TrialLimiterFailCallback(this));
		}
	}
	
	/**
	 * リピート再生設定を切り替えて保存し、切り替え後の値を返す。
	 */
	@Override
	public boolean toggleRepeat() {
		// The in-memory setting flips first, so the returned value is the new one whatever the
		// save does. A failed save only triggers SettingSaveFailCallback.
		final boolean checked = !((RepeatSetting) getCommentSettings()).isRepeatPlay();
		((RepeatSetting) getCommentSettings()).setRepeatPlay(checked);
		
		repeatSettingsLoader.saveRepeatPlay(checked).fail(new SettingSaveFailCallback(this));
		return checked;
	}
	
	/**
	 * Each listener captures this fragment and the playing flag recorded when the registration
	 * flow began.
	 */
	final DialogInterface.OnClickListener createRetryClickListener(final boolean wasPlaying) {
		return new RetryDialogClickListener(this, wasPlaying);
	}

	final DialogInterface.OnCancelListener createRetryCancelListener(final boolean wasPlaying) {
		return new RetryDialogCancelListener(this, wasPlaying);
	}

	/**
	 * Runs each time playback starts: it restarts the nonmember play timer, pauses the inactivity
	 * timer and restarts watch time counting. Assumes watchTimeReporter has been set.
	 */
	final void startSession() {
		if (!isMember) {
			loadTask.startPlayTimer();
		}
		pauseInactivityTimer();
		watchTimeReporter.startTimer();
	}
	
	/**
	 * Seeks to position; playback restarts after the seek only if startSeek recorded wasPlaying as
	 * true.
	 */
	public void setVideoMode(final int position) {
		((SeekablePlayer) playerController).seekAndMaybeStart(position, wasPlaying);
	}

	/**
	 * Stops the trial timer before pausing the player, then adds up watch time. Panel controls are
	 * disabled only outside a seek, because startSeek sets the controls itself.
	 */
	@Override
	public void pause(final boolean animation) {
		if (animation) {
			statusView.showState(PlayerStatusIcon.PAUSE);
		}
		cancelLoadTask();
		playerController.pause();
		if (!suspended) {
			videoPanel.disableControls();
		}
		watchTimeReporter.accumulateTime();
	}

	@Override
	public void resume(final boolean animation) {
		if (animation) {
			statusView.showState(PlayerStatusIcon.PLAY);
		}
		resumePlayback();
	}

	/**
	 * Called at the end of setupPlayer, once the player and a new levelSeekController exist.
	 * Assumes the player is a SeekMediaPlayer.
	 */
	private void bindPlayerCallbacks() {
		playerController.setCallback(new PlayerEventHandler(this));
		playerController.setViewListener(new CommentLockHandler(this));
		((SeekMediaPlayer) playerController).setOptionalCommentListener(new CommentLoadFailureHandler(this));

		levelSeekController.setListener(new PlayerLevelListener(this));
	}

	/**
	 * Hides the loading overlay and resets panel controls before reporting. On a media player
	 * failure it disables the view, so handleKey swallows keys, hides the panel and hands the code
	 * to PlayFailedRunnable after 2500 ms. Any other code goes to the dialog in
	 * handleNetworkState.
	 */
	@Override
	protected void onPlayerStatus(final ErrorCode errorCode) {
		Logger.info(TAG, "onBoqzError: " + errorCode.toString());
		fadeOutLoadingOverlay();
		if (videoPanel != null) {
			videoPanel.initControls();
		}
		
		if (errorCode == ErrorCode.BOQZ_ERROR_MEDIA_PLAYER_FAILED) {
			getView().setEnabled(false);
			controlPanelContainer.hideCurrentPanel();
			
			final Handler handler = new Handler();
			final PlayFailedRunnable runnable = new PlayFailedRunnable(this, errorCode); 
			handler.postDelayed(runnable, 2500);
			
		} else {
			handleNetworkState(errorCode);
		}
	}

	/**
	 * Treated as a loading timeout: playback is torn down first, then the timeout code tagged "VP"
	 * is reported.
	 */
	@Override
	protected void resetCommentList() {
		setupListeners();
		ErrorCode errorCode = ErrorCode.BOQZ_ERROR_LOADING_TIMEOUT;
		errorCode.setDetail("VP");
		onPlayerStatus(errorCode);
	}

	/**
	 * Stores the current position in the panel, but only while playing.
	 */
	@Override
	protected void onBeforeReset() {
		if (startLoadingInfo()) {
			videoPanel.updateCurrentTime(playerController.getCurrentPosition());
		}
	}

	/**
	 * Same teardown as resetCommentList, but reported as a network disconnect.
	 */
	@Override
	public void onPlayerReload() {
		setupListeners();
		ErrorCode errorCode = ErrorCode.BOQZ_ERROR_NETWORK_DISCONNECTED;
		errorCode.setDetail("VP");
		onPlayerStatus(errorCode);
	}

	/**
	 * The order matters. suspended is set before pause so pause leaves the panel alone. The start
	 * position and wasPlaying are read before pause, while the player may still be playing, so
	 * setVideoMode can restart it afterwards.
	 */
	@Override
	public void startSeek(final boolean forward) {
		SoundManager.getInstance().play(SoundEffect.SE_OK);
		suspended = true;
		levelSeekController.startSeek(playerController.getCurrentPosition(), forward);
		wasPlaying = startLoadingInfo();
		pause(false);
		videoPanel.setControlsEnabled(false);
	}

	/**
	 * Does nothing once the player is gone. Panel updates are skipped during a seek.
	 */
	final void resumePlayback() {
		if (playerController == null) {
			Logger.info(TAG, "player already finished");
			return;
		}
		playerController.start();
		if (!suspended) {
			videoPanel.onPlaybackEnded();
		}
		startSession();
	}

	/**
	 * Acts only during a seek, and only where isNotAustb() is false. Back, center, next, previous
	 * and stop are then consumed on both press and release, and a 5000 ms toast asking the user to
	 * wait is shown on press.
	 */
	@Override
	public boolean handleOtherKey(KeyEvent event) {
		if (playerController == null) {
			return false;
		}
		if (getPlayerSettings().isNotAustb() || !((SeekablePlayer) playerController).isSeeking()) {
			return false;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
				|| event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT
				|| event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS
				|| event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STOP) {
        	if (event.getAction() == KeyEvent.ACTION_DOWN) {
	    		String text = getString(R.string.video_wait_for_seek_completion);
	            BoqzToast.create(getActivity(), text, 5000).show();
	            return true;
        	} else if (event.getAction() == KeyEvent.ACTION_UP) {
        		return true;
        	}
        }
		return false;
	}

	/**
	 * Normal-size notice whose click starts premium guest registration.
	 */
	final void showRegisterIntroduction() {
		OnIntroductionClickListener listener = new PremiumRegisterNotifyListener(this);
		RegisterIntroductionNotifyView notifyView = new RegisterIntroductionNotifyView(getAppContext(), R.string.notify_register_introduction);
		notifyView.setListener(listener);
		notifyContainerView.showNotifyView(notifyView);
	}

	/**
	 * Small notice whose click starts nonmember registration.
	 */
	final void showRegisterIntroductionTrial() {
		OnIntroductionClickListener listener = new IntroductionNotifyListener(this);
		RegisterIntroductionNotifyView notifyView = new RegisterIntroductionNotifyView(getAppContext(), R.string.notify_register_introduction_trial,
				NotifyStyle.SMALL);
		notifyView.setListener(listener);
		notifyContainerView.showNotifyView(notifyView);
	}

	@Override
	public void stopSeek() {
		SoundManager.getInstance().play(SoundEffect.SE_OK);
		levelSeekController.stop();
	}

	private SeekMediaPlayer createPlayer(final DeviceConfig settings, final ServiceFactory source,
			final AsyncLoaderFactory loaderFactory, final Context context) {
		// The devices flagged by isConnected (AUSTB, AUSTS) get the player that starts before it seeks.
		return !settings.isConnected()
				? new SeekMediaPlayer(settings, source, loaderFactory, context)
				: new AutoStartSeekPlayer(settings, source, loaderFactory, context);
	}

	/**
	 * Rebuilds everything for the video whose id is in the arguments. replaced is passed to the
	 * member source and is true on a reload after a quality drop. For a nonmember whose trial is
	 * already over, it hides the loading overlay, enters player mode and starts the tips flow; no
	 * source or player is created and the rest is skipped.
	 */
	private void setupPlayer(final boolean replaced) {
		restartPlayback();
		
		// Each video starts with a new seek controller and no seek in progress.
		levelSeekController = new LevelSeekController();
		suspended = false;
		wasPlaying = false;
		statusView.hide(false);

		Bundle data = getArguments();
		final String videoId = data.getString(KEY_ID);
		Logger.info(TAG, "videoId: " + videoId);

		final RepeatSetting commentSettings = (RepeatSetting) getCommentSettings();
		CommentServiceFactory provider = new CommentServiceFactory(
				getPlayerSettings(),
				commentSettings.getVolume());

		// Membership is read again on every setup, so the source type can change between videos.
		isMember = getPlayerSettings().isEnabled();
		Logger.info(TAG, "member isRetry: " + replaced
				+ " videoQualityLimit: " + videoQualityLimit);
		if (isMember) {
			// Assumes the current playlist item is a VideoInfo.
			VideoInfo playlistItem = (VideoInfo) playlist.getCurrentItem();

			videoSource = new VideoFileSourceFactory(getPlayerSettings(),
					playlistItem, replaced, videoQualityLimit);
			playerController = createPlayer(getPlayerSettings(),
					videoSource, provider, getAppContext());

			watchTimeReporter = new WatchTimeReporter(getPlayerSettings(), videoId, "");
		} else {
			if (loadTask.checkTrialOver()) {
				fadeOutLoadingOverlay();
				enterPlayerMode();
		
				startTipsFlow();
				return;
			}
			videoSource = new ThumbVideoFileSourceFactory(getPlayerSettings(), videoQualityLimit);
			playerController = createPlayer(getPlayerSettings(),
					videoSource, provider, getAppContext());
			watchTimeReporter = new WatchTimeReporter(getPlayerSettings(), videoId, getPlayerSettings().getNonmemberId());
		}
		((SeekMediaPlayer) playerController).setCommentFilter(new NullFilter());
		// The comment panel is shown only to members.
		controlPanelContainer.setCommentPanelVisible(isMember);
		
		commentPostManager = CommentPoster.create(playerController);
		
		videoPanel.setCommentModeEnabled(isCommentChangeable);
		videoPanel.setControlsEnabled(true);
		
		playerView.setCommentDisplayMode(commentSettings.getCommentDisplayMode());
		playerController.attachView(playerView);
		playerController.setCommentVisible(commentSettings.getCommentDisplayMode() != CommentDisplayMode.NONE);
		
		playerController.startStream(videoId, false, new ContentLoadErrorHandler(this));
		
		bindPlayerCallbacks();
	}

	void showErrorDialog(final ErrorCode errorCode) {
		// Closing this dialog rejects the current load's deferred, which runs
		// PlayerResetFailCallback.
		ErrorDialog errorDialog = new ErrorDialog(getAppContext(),
				new DialogRejectListener(this),
				errorCode);
		if (errorCode.getRecovery() == StartupAction.THROUGH){
			errorDialog.setCountdownMessage(5000, getAppContext().getString(
					R.string.error_video_auto_close_retry));
		}
		errorDialog.show();
	}


	@Override
	public void resetItems() {
        // Quality falls back at most once per load cycle. Once the limit is below ORIGINAL,
        // nothing more happens until onPlayerReady.
        if (videoQualityLimit.isLowerThan(VideoQuality.ORIGINAL)) {
			return;
		}
        
    	// Assumes the current source is a QualityProvider.
    	QualityProvider videoSource = (QualityProvider) this.videoSource;
        // With no quality reported, the video keeps playing unchanged.
        final VideoQuality quality = videoSource.getQuality();
        if (quality == null) {
        	return;
        }
        
		SoundManager.getInstance().play(SoundEffect.SE_OK);
		
        BoqzToast.create(getAppContext(),
        		getString(R.string.video_player_play_with_dropped_quality),
        		5000).show();
        
        // The reported quality becomes the new cap. Because it is below ORIGINAL, the early return
        // above blocks any further fallback until onPlayerReady.
        releaseResources();
        videoQualityLimit = quality;
        loadVideo(true);
	}

	/**
	 * A fresh deferred gets its failure handler before setupPlayer runs, so dialogs raised during
	 * this load settle this deferred rather than the previous one.
	 */
	final void loadVideo(final boolean replaced) {
		resultDeferred = new BoqzDeferredObject();
		resultDeferred.fail(new PlayerResetFailCallback(this));
		setupPlayer(replaced);
	}
}

/*
 * Base fragment for a player screen, with subclasses supplying the loaders and reactions through
 * abstract hooks. On a resume while unprepared, or after releaseResources, it recreates its
 * timers; the first time it also finds and scales its views, builds the login form and listeners,
 * and starts five loads in parallel: the stored playlist, the NG-word filter, and the subclass's
 * comment, video-info and player-info promises. prepareAll joins them with jdeferred.
 * PrepareResultsCallback copies the results into fields, then PrepareDoneCallback finishes setup
 * and sets isPrepared, while PrepareFailCallback and media player errors both reach
 * onPrepareError. Every store and NG-word load is kept in pendingPromises so onStop can cancel it,
 * and onStart must run before onResume because it creates context and appSettings.
 */
package jp.solveren.android.boqz.ui.player;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.login.SessionInfo;
import jp.solveren.android.app.AbstractContentFragment;
import jp.solveren.android.app.MainActivity;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.cache.ThumbnailCache;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.app.playback.CommentPoster;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.comment.ngword.CachedNgWordLoader;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.config.DeviceConfig2;
import jp.solveren.android.boqz.config.OperationMode;
import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.playlist.PlayListStoreImpl;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.promise.PromiseRegistry;
import jp.solveren.android.boqz.setting.CommentSetting;
import jp.solveren.android.boqz.ui.cursor.RepeatTimer;
import jp.solveren.android.boqz.ui.cursor.ViewScaler;
import jp.solveren.android.boqz.ui.dialog.ErrorDialog;
import jp.solveren.android.boqz.ui.login.LoginView;
import jp.solveren.android.boqz.ui.player.notify.NotifyContainerView;
import jp.solveren.android.boqz.ui.player.panel.AbstractControlPanelContainerView;
import jp.solveren.android.boqz.ui.player.panel.PanelViewCallback;
import jp.solveren.android.boqz.ui.webview.javascript.StorageExecutorProxy;
import jp.solveren.android.player.PlayerController;

import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;

public abstract class AbstractPlayerFragment extends AbstractContentFragment implements PlayerActionListener {

    protected static final String logTag = AbstractPlayerFragment.class.getSimpleName();


    /**
     * Holds each store and NG-word load started here, so onStop and the next qualifying onResume
     * can drop them with cancelAll.
     */
    public final PromiseRegistry pendingPromises = new PromiseRegistry();
    protected PlayerLoadingView loadingView;
    protected CommentSetting commentSettings;
    protected List easyCommentWords;
    protected NotifyContainerView notifyContainerView;
    protected boolean playEnded = false;
    protected CommentPoster commentPostManager;
    /**
     * Set only by PrepareDoneCallback, after all of its steps have returned; while false, onResume
     * keeps entering its setup branch.
     */
    boolean isPrepared = false;
    NavigationView navigationView;
    public AbstractControlPanelContainerView controlPanelContainer;
    Context context;
    RepeatTimer inactivityTimer;
    AbstractSummaryView summaryView;
    public PlayerLoginManager loginFormController;
    protected BoqzPlayerView playerView;
    private DeviceConfig appSettings;
    private boolean isSuspended = false;
    private boolean isViewInitialized = false;
    /**
     * The joined prepare promise; once views exist, onResume restarts preparing only while this is
     * still pending.
     */
    private Promise preparePromise;
    private RepeatTimer overlayTimer;
    private View loadingOverlay;
    /**
     * A non-null session unlocks the media keys in handleKey; restartPlayback clears it.
     */
    public SessionInfo playerSession;
    public boolean isCommentChangeable;
    public PlayerController playerController;
    public PlayList playlist;
    public List playItems;

    private boolean onConfirm() {
        return playerSession != null;
    }

    /**
     * Calls Activity.requestVisibleBehind(true) only for device types whose needsExtraCheck is
     * true; onResume runs this on every resume.
     */
    private void requestVisibleBehindIfNeeded() {
        if (appSettings.getDeviceType().needsExtraCheck()) {
            getActivity().requestVisibleBehind(true);
        }
    }


    /**
     * Wraps the NG-word load in a separate deferred d, which prepareAll joins as its fifth
     * promise. d settles only through CommentFilterDoneCallback and NgFilterFailCallback, and only
     * the inner load is registered in pendingPromises.
     */
    private ClearablePromise startPrepareTask() {
        BoqzDeferredObject d = new BoqzDeferredObject();
        CachedNgWordLoader loader = new CachedNgWordLoader(new StorageExecutorProxy());
        ClearablePromise loadNgWordPromise = loader.loadNgWords();
        loadNgWordPromise.done(new CommentFilterDoneCallback(this, d))
                .fail(new NgFilterFailCallback(this, d));
        pendingPromises.addCallback(loadNgWordPromise);
        return d;
    }


    /**
     * Loads the stored playlist; its result becomes index 0 of the joined prepare results.
     */
    private ClearablePromise startLoadingInfo() {
        PlayListStoreImpl store = new PlayListStoreImpl(new StorageExecutorProxy());
        ClearablePromise promise = store.load();
        pendingPromises.addCallback(promise);
        return promise;
    }

    /**
     * controlPanelContainer and summaryView must already be set; onResume calls this after
     * initViews.
     */
    private void setupListeners() {
        PlayerPanelAdapter panelAdapter = new PlayerPanelAdapter(this);

        controlPanelContainer.setOnVisibleChangeListener(panelAdapter);
        summaryView.setOnHideListener(new ToggleVisibilityListener(this));

    }

    /**
     * Builds a fresh timer with interval 1000 * 60 on each qualifying resume, but does not start
     * it; restartPlayback starts it. Its tick goes to ScreenTimeoutListener, which resets the
     * comment list.
     */
    private void startInactivityTimer() {
        inactivityTimer = new RepeatTimer(1000 * 60);
        inactivityTimer.setListener(new ScreenTimeoutListener(this));

    }

    /**
     * Wraps the LoginView from the inflated layout, and SummaryActionHandler receives its confirm
     * and toggle events. handleKey relies on this having run.
     */
    private void showLoginForm() {
        loginFormController = new PlayerLoginManager(context, (LoginView) getView().findViewById(R.id.playerLoginForm));
        loginFormController.setRegisterListener(new SummaryActionHandler(this));

    }

    private void stopInactivityTimer() {
        inactivityTimer.start();

    }

    /**
     * Keeps the promise so that onResume can tell whether preparing is still in flight.
     */
    private void startPrepare() {
        preparePromise = prepareAll().done(new PrepareDoneCallback(this))
                .fail(new PrepareFailCallback(this));
    }

    void showNavigationIcon() {
        navigationView.show(true);
        navigationView.pauseFading();
    }

    protected final void stopOverlayTimer() {
        overlayTimer.stop();
    }

    public final void restartOverlayTimer() {
        overlayTimer.start();
    }

    protected final void pauseInactivityTimer() {
        inactivityTimer.stop();
    }

    protected boolean isNotPrepared() {
        return !isPrepared;
    }

    /**
     * Hides the loading view, stops the inactivity timer and takes the panel out of playlist-only
     * mode.
     */
    public void enterPlayerMode() {

        playEnded = true;
        loadingView.fadeOut();
        summaryView.pauseFading();
        controlPanelContainer.setPlayListPanelOnlyMode(false);
        pauseInactivityTimer();
    }

    /**
     * Resets per-item state before a new playback. Clearing playerSession makes handleKey ignore
     * media keys until a session is set, and the loading overlay goes fully opaque until
     * fadeOutLoadingOverlay runs. This needs the playlist and views from a finished prepare.
     */
    protected void restartPlayback() {
        isSuspended = false;
        ThumbnailCache.getInstance().cleanupInBackground();
        isCommentChangeable = true;
        playEnded = false;
        playerSession = null;
        controlPanelContainer.hideCommentPanel();
        controlPanelContainer.setPlayListPanelOnlyMode(true);
        controlPanelContainer.setCommentList(playlist, playItems);
        loadingView.fadeIn();
        summaryView.setItem(playlist.getCurrentItem());
        summaryView.show(false);
        loadingOverlay.setAlpha(1.0f);
        navigationView.hide(false);
        stopInactivityTimer();
    }

    /**
     * Animates the overlay from its current alpha to fully transparent over 300 ms.
     */
    public void fadeOutLoadingOverlay() {
        loadingOverlay.animate()
                .alpha(0.0f)
                .setDuration(300);
    }

    protected abstract ClearablePromise createCommentLoader(CommentDisplayMode commentDisplayMode);

    /**
     * Every item change goes through here, so the subclass receives the new current item through
     * onPlayerDataReceived.
     */
    protected void setItemIndex(int x) {
        playlist.setIndex(x);
        onPlayerDataReceived(playlist.getCurrentItem());
    }

    /**
     * Player errors reuse the prepare error path, with the code and extra wrapped in a
     * PlayerErrorException.
     */
    public void onMediaPlayerError(int errorCode, int extra) {
        Logger.debug(logTag, "onMediaPlayerError" + errorCode);
        onPrepareError(new PlayerErrorException(errorCode, extra));
    }

    protected abstract void showMessage(String msg);

    /**
     * Does nothing without a comment poster; otherwise the operation mode is stored in
     * DeviceConfig2 before the post call.
     */
    @Override
    public void postComment(String comment, OperationMode operationMode) {
        if (commentPostManager != null) {
            DeviceConfig2.setMode(operationMode);
            commentPostManager.postComment2(context, comment);
        }
    }

    protected abstract void onPrepareError(Throwable throwable);

    /**
     * Replaces only the playlist and refreshes the panel; unlike the two-argument form, it does
     * not reload the current item.
     */
    @Override
    public void changePlayList(PlayList playList) {
        playlist = playList;
        controlPanelContainer.setCommentList(playlist, playItems);
    }

    protected abstract void onPlayerDataReceived(PlayListItem iPlayListItem);

    protected abstract void handleNetworkState(ErrorCode errorCode);

    /**
     * Replaces the playlist and items, then reloads whatever index the new playlist already holds.
     */
    @Override
    public void changePlayList(PlayList playList, List iPlayListItems) {
        playlist = playList;
        playItems = iPlayListItems;
        setItemIndex(playlist.getIndex());
    }

    /**
     * Adds the view full width at the bottom of summaryContainer, starting fully transparent;
     * getView must be non-null when this runs.
     */
    protected void setSummaryView(AbstractSummaryView summaryView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        summaryView.setAlpha(0.0f);
        ((FrameLayout) getView().findViewById(R.id.summaryContainer)).addView(summaryView, params);
        this.summaryView = summaryView;
    }

    /**
     * The login form gets each key first and consumes it when it can. Otherwise the media keys and
     * the panel are reached only with a session or for BACK, and any other key is reported as
     * handled. Media keys act only on ACTION_UP, are still forwarded to the panel, and the panel's
     * result is returned.
     */
    @Override
    public boolean handleKey(KeyEvent event) {
        boolean isTrigger = true;
        Logger.info(logTag, "keycode = " + event.getKeyCode());
        if (loginFormController.dispatchKeyEvent(event)) {
            isTrigger = true;
        } else if (onConfirm() || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    SoundManager.getInstance().play(SoundEffect.SE_OK);
                    moveToNextItem();
                }
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    SoundManager.getInstance().play(SoundEffect.SE_OK);
                    moveToPreviousItem();
                }
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STOP) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    SoundManager.getInstance().play(SoundEffect.SE_CLOSE);
                    ((MainActivity) getActivity()).closePlayer();
                }
            }

            return controlPanelContainer.handleKeyEvent(event);

        }
        return isTrigger;

    }

    @Override
    public void prepareClose() {
        onLayoutReady();
    }

    /**
     * The chosen mode is saved in commentSettings even when the view is forced to SEPARATE. This
     * needs commentSettings, which the prepare results set, and a non-null playerController.
     */
    public void setCommentDisplayMode(CommentDisplayMode displayMode) {
        Logger.info(logTag, "setCommentDisplayMode = " + displayMode + ";changeable: " + isCommentChangeable);
        commentSettings.setDisplayMode(displayMode);

        // Any visible comment mode shows the comment layer, and NONE hides it. When comments are
        // not changeable, every visible mode is forced to SEPARATE.
        if (displayMode != CommentDisplayMode.NONE) {
            if (isCommentChangeable) {
                playerView.setCommentDisplayMode(displayMode);
            } else {
                playerView.setCommentDisplayMode(CommentDisplayMode.SEPARATE);
            }
            playerController.setCommentVisible(true);
        } else {
            playerView.setCommentDisplayMode(displayMode);
            playerController.setCommentVisible(false);
        }
        // The comment duration is reapplied from the current settings on every mode change.
        playerView.getCommentSlotsControlService().setDuration(commentSettings.getDisplayTime());

    }

    protected abstract void onPlayerStatus(ErrorCode errorCode);

    public Context getAppContext() {
        return context;
    }

    public DeviceConfig getPlayerSettings() {
        return appSettings;
    }

    protected abstract PanelViewCallback getPanelViewCallback();

    protected abstract void initViews();

    protected abstract void onLoadSuccess();

    public void moveToNextItem() {
        // Wraps around: with 3 items at index 2, the next index is 0.
        if (playlist.getItems().size() - 1 == playlist.getIndex()) {
            setItemIndex(0);
        } else {
            setItemIndex(playlist.getIndex() + 1);
        }
    }

    protected void moveToPreviousItem() {
        // Wraps around: with 3 items at index 0, the previous index is 2.
        if (playlist.getIndex() == 0) {
            setItemIndex(playlist.getItems().size() - 1);
        } else {
            setItemIndex(playlist.getIndex() - 1);
        }
    }

    public void removeCurrentItem() {
        // Removing the only item closes the player instead, so context must be the MainActivity.
        if (playlist.getItems().size() == 1) {
            ((MainActivity) context).closePlayer();
        } else {
            int selectedIndex = playlist.getIndex();
            playlist.getItems().remove(selectedIndex);

            // Removing the last position wraps to 0: with 3 items at index 2, the list shrinks to
            // 2 and the index resets. Removing index 1 keeps the index, which now points at the
            // item that followed.
            if (selectedIndex == playlist.getItems().size()) {
                playlist.setIndex(0);
            }

            // Reloads the item at the adjusted index through setItemIndex.
            changePlayList(playlist, playItems);
        }

    }

    protected abstract void releaseSession();

    protected abstract void onBackToList();

    protected abstract void onPlayerReady();

    protected abstract ClearablePromise createCommentPromise();

    protected abstract ClearablePromise createVideoInfoPromise();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.player_fragment, null);
    }

    @Override
    public void onPause() {
        Logger.info(logTag, "onPause");
        super.onPause();
    }

    /**
     * Final, so subclasses cannot skip this setup. The body runs only while unprepared, or after
     * releaseResources has marked the fragment suspended.
     */
    @Override
    public final void onResume() {
        super.onResume();
        requestVisibleBehindIfNeeded();

        if (isSuspended || isNotPrepared()) {
            // Drops the callbacks of loads left over from an earlier attempt before anything new
            // starts.
            pendingPromises.cancelAll();

            // Both timers are recreated on each qualifying resume but are not started here.
            startOverlayTimer();
            startInactivityTimer();
            // View lookups, scaling, login form, listeners and prepare run once per fragment
            // instance. A later resume reloads data only when the prepare was still pending: the
            // cancel above clears its loads' callbacks, so it would never finish.
            if (!isViewInitialized) {


                playerView = (BoqzPlayerView) getView().findViewById(R.id.playerView);

                loadingView = (PlayerLoadingView) getView().findViewById(R.id.loadingView);

                notifyContainerView = (NotifyContainerView) getView().findViewById(R.id.notifyContainerView);

                loadingOverlay = getView().findViewById(R.id.loadingOverlay);

                navigationView = (NavigationView) getView().findViewById(R.id.navigationIcon);
                // The navigation menu type depends on appSettings, so onStart must have run.
                boolean isSpecial = appSettings.isNotAustsOrFireTv();
                navigationView.setType(isSpecial ? NavigationView.menuTypesWithComment : NavigationView.menuTypesBackToMenu);
                initViews();
                // Scaling runs after initViews, so views the subclass adds there are scaled too.
                ViewScaler scaler = new ViewScaler(getActivity());
                scaler.scaleView(getView());
                showLoginForm();
                setupListeners();
                isViewInitialized = true;

                startPrepare();
            } else if (preparePromise.isPending()) {
                startPrepare();
            }
        }

    }


    /**
     * context and appSettings are rebuilt on each start; onResume, the key handling and the
     * comment paths all read them.
     */
    @Override
    public void onStart() {
        super.onStart();
        context = getActivity();
        appSettings = new DeviceConfig(context);

    }

    @Override
    public void onStop() {
        Logger.info(logTag, "onStop");
        // Any error dialog is dismissed silently before the fragment stops.
        ErrorDialog dialog = ErrorDialog.getCurrent();

        if (dialog != null) {
            dialog.dismissSilently();

        }
        super.onStop();
        // Releases the player and timers and marks the fragment suspended, so the next onResume
        // recreates the timers and restarts a pending prepare.
        releaseResources();
        // 終了時にはタスクをキャンセル
        pendingPromises.cancelAll();
        // notifyContainerView stays null until the first qualifying onResume finds it.
        if (notifyContainerView != null)
            notifyContainerView.closeCurrent();
    }


    protected abstract ClearablePromise createPlayerInfoPromise();

    protected abstract void onBeforeReset();

    public CommentSetting getCommentSettings() {
        return commentSettings;
    }

    public abstract void onPlayerReload();

    protected abstract void resetCommentList();

    /**
     * Starts all five loads at once and joins them. The argument order fixes the result indexes
     * that PrepareResultsCallback reads, and the first rejection fails the joined promise with a
     * OneReject.
     */
    protected Promise prepareAll() {
        AndroidDeferredManager when = new AndroidDeferredManager();
        ClearablePromise playListPromise = startLoadingInfo();
        ClearablePromise commentPromise =
                createCommentPromise();
        ClearablePromise watchApiPromise =
                createVideoInfoPromise();
        ClearablePromise playerStatusPromise =
                createPlayerInfoPromise();
        ClearablePromise ngFilterPromise = startPrepareTask();
        // In jdeferred, then with a DoneCallback registers on this same promise, so startPrepare's
        // done callback runs after PrepareResultsCallback.
        return when.when(playListPromise, commentPromise, watchApiPromise, playerStatusPromise, ngFilterPromise)
                .then(new PrepareResultsCallback(this));
    }

    @Override
    public CommentDisplayMode switchCommentDisplayMode() {
        // Moves to the next mode, applies it to the view and saves it. A save failure goes to the
        // save-fail callback.
        CommentDisplayMode displayMode = getCommentSettings().getCommentDisplayMode().next();
        setCommentDisplayMode(displayMode);
        createCommentLoader(displayMode).fail(new SettingSaveFailCallback(this));
        return displayMode;
    }

    protected final void onLayoutReady() {
        onBackToList();
    }

    /**
     * Player teardown runs only while playerController is non-null; a second call only repeats the
     * dialog dismissal.
     */
    public final void releaseResources() {
        if (loginFormController != null)
            loginFormController.dismissAllDialogs();
        if (playerController != null) {
            releaseSession();
            stopOverlayTimer();
            pauseInactivityTimer();
            // Listeners are cleared before the release, so the released player cannot call back
            // into the fragment.
            playerController.setCallback(null);
            playerController.setViewListener(null);
            try {
                playerController.releasePlayer();
            } catch (NullPointerException e) {
                // 例外は無視する
            }
            playerController = null;
            // Tells the panel that the player stopped, which closes its comment input.
            getPanelViewCallback().onPlayerEvent();
            // Makes the next onResume enter its setup branch again.
            isSuspended = true;

        }

    }


    /**
     * Created with interval 500 and a ReturnButtonListener but not started; restartOverlayTimer
     * starts it.
     */
    protected final void startOverlayTimer() {
        overlayTimer = new RepeatTimer(500);
        overlayTimer.setListener(new ReturnButtonListener(this));
    }

    public void dismissLoginForm() {
        loginFormController.startLoginForm();
    }
}

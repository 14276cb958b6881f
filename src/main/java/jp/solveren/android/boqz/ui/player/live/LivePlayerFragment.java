/*
 * Live-program player screen built on AbstractPlayerFragment. It loads the comment list, the word
 * list and the basic settings as promises, then builds a PlayerController2 with its comment and
 * vote overlays in onLoadSuccess. onPlayerReady looks up the program, and through
 * UserStatusCallback it starts the stream with loadProgram. Stream, heartbeat, key and redirect
 * events return through the listener interfaces and the small callback classes of this package,
 * which share package-private fields such as premiumStatus, errorDialog and loadFuture.
 * Preparation errors, reloads and timeouts all go into onPlayerStatus, which releases the player
 * and shows either a login form or an error dialog.
 */
package jp.solveren.android.boqz.ui.player.live;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.playback.CommentPoster;
import jp.solveren.android.boqz.app.playback.overlay.ContentLink;
import jp.solveren.android.boqz.app.playback.overlay.LinkType;
import jp.solveren.android.boqz.app.playback.overlay.PlayerOverlayBinder;
import jp.solveren.android.boqz.app.playback.overlay.SlotIdSource;
import jp.solveren.android.boqz.app.playback.overlay.VideoUrlParser;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.device.StartupAction;
import jp.solveren.android.boqz.error.ErrorMapper;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.comment.CommentDisplayMode;
import jp.solveren.android.boqz.api.live.program.livebyid.LiveByIdAsyncLoader;
import jp.solveren.android.boqz.playlist.LiveListStoreImpl;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.setting.basic.BasicSettingContract;
import jp.solveren.android.boqz.setting.basic.BasicSettingsLoader;
import jp.solveren.android.boqz.video.batch.AsyncBatchVideoLoader;
import jp.solveren.android.boqz.video.batch.BatchVideoLoader;
import jp.solveren.android.boqz.api.easycomment.live.LiveWordListSource;
import jp.solveren.android.boqz.ui.dialog.BaseDialog;
import jp.solveren.android.boqz.ui.dialog.ButtonType;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;
import jp.solveren.android.boqz.ui.dialog.ErrorDialog;
import jp.solveren.android.boqz.ui.player.AbstractPlayerFragment;
import jp.solveren.android.boqz.ui.player.notify.RegisterIntroductionNotifyView;
import jp.solveren.android.boqz.ui.player.panel.PanelViewCallback;
import jp.solveren.android.boqz.ui.player.panel.live.LiveControllPanelContainerView;
import jp.solveren.android.boqz.ui.player.panel.live.LivePlayerControl;
import jp.solveren.android.boqz.ui.player.panel.live.LivePlayerPanelPresenter;
import jp.solveren.android.boqz.ui.toast.BoqzToast;
import jp.solveren.android.boqz.ui.webview.javascript.StorageExecutorProxy;
import jp.solveren.android.executor.ExecutorProvider;
import jp.solveren.android.player.PlayerController2;
import jp.solveren.android.player.ProgramInfoListener;
import jp.solveren.android.player.StreamLoadedListener;
import jp.a.a.a.login.SessionInfo;
import jp.a.a.a.a.chat.CommunityType;
import jp.a.a.a.a.e.command.CommandDispatcher2;
import jp.a.a.a.a.e.command.CommentSlot;
import jp.a.a.a.a.e.command.CommentSource;
import jp.a.a.a.a.e.command.ResultObserver;
import jp.almenex.live.sdk.core.chat.program.ProgramContract;
import jp.almenex.live.sdk.core.chat.program.ProgramInfo;
import jp.almenex.live.sdk.core.chat.program.ProgramRepository;
import jp.a.a.a.a.e.status.StreamInfo2;
import jp.a.a.a.a.e.status.StreamStatus;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.identity.impl.StringValue;

/**
 * 生放送プレイヤーフラグメント.
 */
public class LivePlayerFragment extends AbstractPlayerFragment implements SlotIdSource, LiveConfirmListener,
        RedirectListener, ProgramInfoListener, StreamLoadedListener {

    /**
     * ログ出力タグ.
     */
    static final String TAG = LivePlayerFragment.class.getSimpleName();

    /**
     * 放送番組ID.
     */
    private static final String KEY_LIVE_ID = "live_id";

    /**
     * 生放送パネル.
     */
    LivePlayerPanelPresenter panelController;

    /**
     * プロバイダーのユーザーステータス.
     */
    boolean premiumStatus;

    /**
     * プレイヤーのエラーダイアログ.
     */
    BaseDialog errorDialog;

    /**
     * Pending redirect-target lookup. While it is non-null, changePlayList ignores playlist
     * updates. playLive, playVideo and releaseSession cancel it.
     */
    Future loadFuture;

    /**
     * リダイレクトダイアログ.
     */
    private CommonDialog redirectDialog;

    /**
     * Created in createPlayerInfoPromise. createCommentLoader and SettingLoadFailCallback use it,
     * so they depend on that method having run first; until then it is null.
     */
    protected BasicSettingsLoader contentProvider;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    Handler handler;

    public LivePlayerFragment() {
        this.handler = new Handler();
    }

    /**
     * Does no loading of its own. It reports BOQZ_ERROR_WEBAPI_FORBIDDEN_PLATFORM with detail "LP"
     * through onPlayerStatus, so calling it releases the player and shows the error dialog.
     */
    final void startPrepareTask() {
        ErrorCode error = ErrorCode.BOQZ_ERROR_WEBAPI_FORBIDDEN_PLATFORM;
        error.setDetail("LP");
        this.onPlayerStatus(error);
    }

    /**
     * Starts loading the live list store on a StorageExecutorProxy and registers the promise with
     * pendingPromises before returning that same promise.
     */
    @Override
    protected ClearablePromise createCommentPromise() {
        LiveListStoreImpl commentList = new LiveListStoreImpl(new StorageExecutorProxy());
        ClearablePromise promise = commentList.load();
        this.pendingPromises.addCallback(promise);
        return promise;
    }

    /**
     * Loads the live word list the same way as createCommentPromise: the promise is registered
     * with pendingPromises and returned unchanged.
     */
    @Override
    protected ClearablePromise createVideoInfoPromise() {
        StorageExecutorProxy executor = new StorageExecutorProxy();
        LiveWordListSource wordListLoader = new LiveWordListSource(executor);
        ClearablePromise deferred = wordListLoader.load();
        this.pendingPromises.addCallback(deferred);
        return deferred;
    }

    /**
     * Returns a separate BoqzDeferredObject rather than the loader's promise.
     * SettingLoadDoneCallback resolves it with the loaded settings, and SettingLoadFailCallback
     * resolves it with a fresh BasicCommentSetting, so anyone waiting on it sees success even when
     * loading fails. pendingPromises tracks only the inner loader promise.
     */
    @Override
    protected ClearablePromise createPlayerInfoPromise() {
        this.contentProvider = new BasicSettingsLoader(
                new StorageExecutorProxy()
        );

        BoqzDeferredObject promise = new BoqzDeferredObject();
        ClearablePromise deferred = this.contentProvider.load();
        deferred.then(
                new SettingLoadDoneCallback(this, promise),
                new SettingLoadFailCallback(this, promise)
        );
        this.pendingPromises.addCallback(deferred);
        return promise;
    }

    /**
     * Persists the chosen display mode through contentProvider. It therefore needs
     * createPlayerInfoPromise to have run first.
     */
    @Override
    protected ClearablePromise createCommentLoader(CommentDisplayMode commentDisplayMode) {
        return this.contentProvider.saveDisplayMode(commentDisplayMode);
    }


    /**
     * Needs playerController to be set, as onLoadSuccess does. onConfirm runs onLoadSuccess before
     * onPlayerReady, which is where this method is called. The cast holds because onLoadSuccess
     * assigns a PlayerController2.
     */
    private void setupListeners() {
        this.playerController.setViewListener(new CommentLockListener(this));

        this.playerController.setCallback(new PlaybackEventListener(this));

        ((PlayerController2)this.playerController).setPlayerListener(new PlayerErrorCallback(this));
    }

    /**
     * 会員登録の案内を表示する.
     */
    final void showRegisterIntroduction() {
        RegisterIntroductionNotifyView view = new RegisterIntroductionNotifyView(getAppContext(),
                R.string.notify_register_introduction);
        view.setListener(new PremiumCheckListener(this));
        this.notifyContainerView.showNotifyView(view);
    }

    /**
     * プレイヤーを停止する.
     */
    final void startInactivityTimer() {
        // Stops playback at once rather than timing anything: it releases the player, stops the
        // overlay timer and notifies the panel. Either controller may still be null if this runs
        // before onLoadSuccess. onPlayerStatus and onRedirect call it before they show a dialog.
        if( this.playerController != null ) {
            this.playerController.releasePlayer();
        }
        stopOverlayTimer();

        if( null != this.panelController ) {
            this.panelController.onPlayerEvent();
        }
    }

    /**
     * プレミアム会員登録ダイアログを表示する.
     */
    private void showLoginForm() {
        // Plays the tips sound, then starts premium registration. On success
        // PremiumRegisterDoneCallback shows the returned dialog, and on failure
        // PremiumRejectFailCallback shows an error dialog. Cancelling the first dialog, or
        // dismissing the second, removes the current item.
        SoundManager.getInstance().play(SoundEffect.SE_TIPS);
        this.loginFormController.startPremiumFreeRegistration()
                .done(new PremiumRegisterDoneCallback(this))
                .fail(new PremiumRejectFailCallback(this));
    }

    /**
     * Any SessionInfo that is not a ProgramInfo is ignored. Controls are reset only when
     * premiumStatus is true; UserStatusCallback sets that flag before it calls loadProgram.
     */
    void applyContent(SessionInfo info) {
        if( info instanceof ProgramInfo) {
            this.playerSession = (ProgramInfo)info;
            this.controlPanelContainer.showMessage(this.playerSession);

            if( this.premiumStatus ) {
                ((LivePlayerControl)this.controlPanelContainer).resetControls();
            }
        }
    }

    /**
     * Connects the four queues of PlayerController2 to views. The comment slot feeds both the
     * operator comment presenter and the binder, the first and second queues drive the vote
     * overlay, and the third feeds press comments. The fragment is passed as the SlotIdSource and
     * as the operator view's RedirectListener, so the overlays can reach getSlotId and onRedirect.
     * getView must already be created.
     */
    private void setupCommentView(PlayerController2 playerController2) {
        BoqzLiveOperatorCommentView operatorCommentView = (BoqzLiveOperatorCommentView)getView().findViewById(R.id.LiveOperatorCommentView);
        CommentSlot commentSlot = playerController2.getCommentQueue();
        LiveOperatorCommentPresenter presenter = new LiveOperatorCommentPresenter(
                getActivity(), this.playerView, operatorCommentView, commentSlot
        );
        operatorCommentView.setRedirectListener(this);

        ResultObserver voteObserver = playerController2.getFirstQueue();
        CommandDispatcher2 dispatcher = playerController2.getSecondQueue();
        CommentSource source = playerController2.getThirdQueue();

        PlayerOverlayBinder binder = new PlayerOverlayBinder(getActivity(), this.playerView, this);
        binder.addVoteOverlay(voteObserver, dispatcher)
                .addPressComment(source)
                .bindOperatorComment(operatorCommentView, presenter, commentSlot);
    }

    /**
     * インスタンスを生成する.
     *
     * @param liveId 番組ID
     * @return 自身のインスタンス
     */
    public static LivePlayerFragment newInstance( String liveId ) {
        // Stores the id under KEY_LIVE_ID, where onPlayerReady reads it back. showMessage later
        // overwrites it using the equal literal "live_id".
        Bundle args = new Bundle();
        args.putString(KEY_LIVE_ID, liveId);
        LivePlayerFragment fragment = new LivePlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each media key (play, pause, play/pause toggle, fast-forward, rewind) only shows an
     * "unavailable" toast on key release. Other actions and keys produce no toast. Every event is
     * still passed to super.handleKey, and its result is returned.
     */
    @Override
    public boolean handleKey(KeyEvent event) {

        // 再生ボタン
        if( event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY
                && event.getAction() == KeyEvent.ACTION_UP ) {

            showToast(R.string.live_play_button_disable);
        }

        // 一時停止ボタン
        if( event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE
                && event.getAction() == KeyEvent.ACTION_UP ) {

            showToast(R.string.live_puase_button_disable);
        }

        // 再生/一時停止トグルボタン
        if( event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                && event.getAction() == KeyEvent.ACTION_UP) {

            showToast(R.string.live_play_pause_button_disable);
        }

        // 早送りボタン
        if( event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                && event.getAction() == KeyEvent.ACTION_UP ) {

            showToast(R.string.live_forward_button_disable);
        }

        // 巻き戻しボタン
        if( event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND
                && event.getAction() == KeyEvent.ACTION_UP ) {

            showToast(R.string.live_rewind_button_disable);
        }

        return super.handleKey(event);
    }

    /**
     * トーストを表示
     * @param messageId メッセージのリソースID
     */
    private void showToast(int messageId){
        // Plays the OK sound, then shows the resource text for 5000, the same duration that the
        // settings callbacks give BoqzToast.
        SoundManager.getInstance().play(SoundEffect.SE_OK);

        Activity activity = getActivity();
        String msg = getResources().getString(messageId);
        BoqzToast.create(activity, msg, 5000).show();
    }

    @Override
    public int getSlotId() {
        // The player's current position serves as the slot id for the overlays; it falls back to 0
        // before a controller exists.
        if (this.playerController != null) {
            return this.playerController.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void onConfirm() {
        // Rebuilds the whole player for the current arguments: base resources are released,
        // onLoadSuccess creates a fresh controller and panel, the surface is reset, and
        // onPlayerReady reads the live id from the arguments. The order matters, because
        // onPlayerReady uses the panelController and playerController that onLoadSuccess creates.
        this.releaseResources();
        this.onLoadSuccess();
        this.playerView.resetSurface();
        this.onPlayerReady();
    }

    @Override
    protected void showMessage(String liveId) {
        // Switches programs in place. The new id is written into the arguments bundle, which
        // newInstance guarantees exists, and the player is then rebuilt through onConfirm.
        Bundle args = getArguments();
        args.putString("live_id", liveId);

        this.onConfirm();
    }

    @Override
    public void onRedirect(String queryParams, String url) {
        // Playback is released before the redirect dialog appears, so the old program does not
        // keep running behind it.
        this.startInactivityTimer();
        this.showRedirectDialog(queryParams, url);
    }

    /**
     * リダイレクトダイアログを表示する.
     *
     * @param queryParams クエリパラメータ
     * @param url リダイレクトURL
     */
    private void showRedirectDialog(String queryParams, String url) {
        // The message depends on the link type. VIDEO and LIVE have their own text. Any other type
        // uses the web text only when isNotAtDevice allows web links; otherwise it uses a text
        // saying the device cannot make the move. For example, a LIVE link selects
        // live_redirect_live and makes RedirectClickListener call playLive with the parsed id.
        VideoUrlParser parser = VideoUrlParser.getInstance();
        ContentLink link = parser.parse(url);
        LinkType type = link.getType();
        String redirectId = link.getId();

        boolean availableWebLink = this.getPlayerSettings().isNotAtDevice();
        int messageId;
        if (type == LinkType.VIDEO) {
            messageId = R.string.live_redirect_video;
        } else if (type == LinkType.LIVE) {
            messageId = R.string.live_redirect_live;
        } else if (availableWebLink) {
            messageId = R.string.live_redirect_web;
        } else {
            messageId = R.string.live_redirect_web_for_transition_invalid_device;
        }
        String message = String.format(getResources().getString(messageId));
        // Only one redirect dialog is kept. An open one is dismissed before the field is replaced,
        // so releaseSession can dismiss the latest one.
        if (this.redirectDialog != null && this.redirectDialog.isShowing()) {
            this.redirectDialog.dismiss();
        }

        // OK runs RedirectClickListener with the type, the id and the web-link flag. Cancelling
        // runs RedirectCancelListener, which removes the current item.
        this.redirectDialog = new CommonDialog(
                this.getAppContext(),
                ButtonType.OK,
                "",
                message,
                new RedirectClickListener(this, type, redirectId, availableWebLink),
                new RedirectCancelListener(this)
        );
        this.redirectDialog.show();
    }

    /**
     * 番組をロードする.
     *
     * @param liveId 番組ID
     */
    void loadProgram(String liveId) {
        // Does nothing until onLoadSuccess has created a controller. Load errors arrive in
        // ContentLoadCallback and then reach onPrepareError.
        if (this.playerController != null) {

            this.playerController.startStream(liveId, false, new ContentLoadCallback(this));
        }
    }

    final void playLive(String liveId) {
        // Any earlier redirect lookup is cancelled first, so only the newest redirect can finish.
        if (this.loadFuture != null) {
            this.loadFuture.cancel(true);
        }

        int itemIndex = this.playlist.indexOf(liveId);

        // A negative index means the id is not in the playlist. A found id simply jumps to that
        // item. Otherwise the program is fetched with the serial and main-thread executors and the
        // future is kept in loadFuture, so changePlayList ignores playlist updates while it is
        // non-null.
        if( 0 <= itemIndex ) {
            this.setItemIndex(itemIndex);

        } else {
            LiveByIdAsyncLoader loader = new LiveByIdAsyncLoader(
                    ExecutorProvider.getSerialExecutor(),
                    ExecutorProvider.getMainThreadExecutor()
            );
            this.loadFuture = loader.fetchById(liveId, new LiveByIdFutureCallback(this));
        }
    }

    final void playVideo(String liveId) {
        // Video targets are never searched in the playlist. The previous lookup is cancelled, a
        // one-element id list goes to AsyncBatchVideoLoader, and VideoByIdsFutureCallback also
        // receives the id.
        if (this.loadFuture != null) {
            this.loadFuture.cancel(true);
        }

        BatchVideoLoader loader = new AsyncBatchVideoLoader(
                ExecutorProvider.getSerialExecutor(),
                ExecutorProvider.getMainThreadExecutor()
        );

        List<String> idList = new ArrayList();
        idList.add(liveId);
        this.loadFuture = loader.fetchVideos(
                idList,
                new VideoByIdsFutureCallback(this, liveId)
        );
    }

    @Override
    public void changePlayList(PlayList playList) {
        // リダイレクト先の読み込みを開始していない場合のみ処理する
        if( this.loadFuture == null ) {
            super.changePlayList(playList);
        }
    }

    @Override
    protected void onPlayerDataReceived(PlayListItem item) {
        // Every playlist item switch goes through showMessage, which rebuilds the player for
        // item.getId().
        this.showMessage(item.getId());
    }

    /**
     * プレイヤーからのエラーを確認し、
     * 分岐処理を行う.
     *
     * @param error エラー
     */
    @Override
    protected void onPlayerStatus(ErrorCode error) {
        Logger.info(TAG, "onBoqzError: " + error.toString());

        // For every error, the loading overlay is faded and the player is released before the code
        // branches.
        this.fadeOutLoadingOverlay();
        this.startInactivityTimer();

        switch (error) {

            // A missing heartbeat slot for a user who is not logged in opens premium registration
            // instead of the error dialog; a logged-in user gets the normal dialog.
            case BOQZ_ERROR_LIVE_PUBLIC_HEARTBEAT_NOTFOUND_SLOT:
                if (!this.getPlayerSettings().getSession().isLoggedIn()) {
                    this.showLoginForm();
                } else {
                    this.handleNetworkState(error);
                }
                break;

            default:
                this.handleNetworkState(error);
        }
    }

    /**
     * ネットワーク的なエラーのハンドリング.
     * 停止する又はカウントダウンし次に進むの選択制.
     *
     * @param status エラー
     */
    @Override
    protected void handleNetworkState(ErrorCode status) {

        // shouldRetry is true for every code except BOQZ_ERROR_WEBAPI_STREAM_NOT_FOUND, and its
        // value becomes shouldClose. In SettingsErrorListener, true removes the current item and
        // false moves to the next item.
        boolean shouldClose = this.shouldRetry(status);
        ErrorDialog dialog = new ErrorDialog(
                this.getAppContext(),
                new SettingsErrorListener(this, shouldClose),
                status
        );
        // Only errors whose recovery is THROUGH get a countdown of 5000. The text is
        // live_empty_playlist when shouldClose is true and the playlist holds one item; otherwise
        // it is error_live_auto_close. For example, a THROUGH code other than STREAM_NOT_FOUND
        // with a one-item playlist shows the empty-playlist text.
        if( status.getRecovery() == StartupAction.THROUGH ) {
            String defaultMessage = this.getAppContext().getString(
                    R.string.error_live_auto_close
            );
            dialog.setCountdownMessage(5000L,
                    shouldClose &&
                            this.playlist.getItems().size() == 1 ?
                            getAppContext().getString(R.string.live_empty_playlist)
                            : defaultMessage);
        }
        dialog.show();
    }

    private boolean shouldRetry(ErrorCode error) {
        switch (error) {

            case BOQZ_ERROR_WEBAPI_STREAM_NOT_FOUND:
                return false;

            default:
                return true;
        }
    }

    @Override
    public void onStreamLoaded(String content, StreamInfo2 data) {

    }

    @Override
    public void onProgramInfo(String content, StreamStatus data) {
        // A heartbeat status passes its watch and comment counts to the panel, and a null status
        // is ignored. This relies on panelController existing, which onLoadSuccess ensures before
        // it registers this listener.
        if( null != data ) {
            this.panelController.setTime(data.getWatchCount(), data.getCommentCount());
        }
    }

    @Override
    protected void onPrepareError(Throwable e) {
        Logger.info(TAG, "onError: " + e);
        // The provider type is passed only when the session is a ProgramInfo and is null
        // otherwise. ErrorMapper turns the throwable into an ErrorCode tagged "LP" for the common
        // onPlayerStatus handling.
        CommunityType type = null;
        if( this.playerSession instanceof ProgramInfo ) {
            ProgramInfo info = (ProgramInfo)this.playerSession;
            type = info.getProviderType();
        }

        ErrorCode error = ErrorMapper.getInstance().convert(e, "LP", type);
        this.onPlayerStatus(error);
    }

    @Override
    protected PanelViewCallback getPanelViewCallback() {
        // Returns null until onLoadSuccess has created the presenter.
        return this.panelController;
    }

    @Override
    protected void onLoadSuccess() {
        // Builds a new PlayerController2 for each session, which is why onConfirm calls this after
        // releaseResources. commentPostManager and every overlay are bound to this controller. The
        // panel presenter receives the fragment and the live control panel that initViews
        // installed.
        PlayerController2 playerController2 = new PlayerController2(
                this.getPlayerSettings(),
                getAppContext()
        );

        this.playerController = playerController2;
        this.playerController.attachView(this.playerView);
        // Comments are visible unless the saved display mode is NONE.
        this.playerController.setCommentVisible(
                ((BasicSettingContract)this.getCommentSettings()).getCommentDisplayMode() != CommentDisplayMode.NONE
        );
        this.commentPostManager = CommentPoster.create(this.playerController);
        this.setupCommentView(playerController2);

        this.panelController = new LivePlayerPanelPresenter();
        this.panelController.setPlayer(this);
        this.panelController.setView((LivePlayerControl)this.controlPanelContainer);

        playerController2.setStateListener((StreamLoadedListener) this);
        playerController2.setHeartbeatListener((ProgramInfoListener) this);

        playerController2.setCommentSetting(new DisabledFeatureChecker());
    }

    @Override
    protected void releaseSession() {
        // Cancelling the pending redirect lookup here keeps its callback from acting on a session
        // that is being torn down.
        if (this.loadFuture != null) {
            this.loadFuture.cancel(true);
        }

        if( this.playerController != null ) {
            ((PlayerController2)this.playerController).getCommentQueue().clearComment();
        }
        // Takes off the vote and press-comment overlays before the view goes; onLoadSuccess adds
        // new ones for the next session.
        this.playerView.removeVoteView();
        this.playerView.removePressCommentView();
        // errorDialog holds the dialogs that the premium callbacks set, so those are closed
        // together with the redirect dialog.
        if ( this.redirectDialog != null && this.redirectDialog.isShowing()) {
            this.redirectDialog.dismiss();
        }
        if ( this.errorDialog != null && this.errorDialog.isShowing()) {
            this.errorDialog.dismiss();
        }
    }

    @Override
    protected void onBackToList() {
        // Leaving for the list only releases the player; dialogs and overlays are left to
        // releaseSession.
        if( this.playerController != null ) {
            this.playerController.releasePlayer();
        }
    }

    @Override
    protected void onBeforeReset() {
        // Keeps the current position in the panel before a reset. panelController is present
        // whenever playerController is, because onLoadSuccess creates both.
        if( this.playerController != null ) {
            int position = this.playerController.getCurrentPosition();
            this.panelController.updateCurrentTime(position);
        }
    }

    @Override
    public void onPlayerReload() {
        // A reload request is handled as a network-disconnected error with detail "LP" rather than
        // by restarting the stream.
        ErrorCode error = ErrorCode.BOQZ_ERROR_NETWORK_DISCONNECTED;
        error.setDetail("LP");
        this.onPlayerStatus(error);
    }

    @Override
    protected void initViews() {
        // onLoadSuccess and applyContent cast this panel to LivePlayerControl, so it must stay
        // that type.
        this.controlPanelContainer = new LiveControllPanelContainerView(getAppContext());
        ((FrameLayout) getView().findViewById(R.id.panelContainer)).addView(this.controlPanelContainer);

        this.setSummaryView(new LiveSummaryView(getAppContext()));
    }

    @Override
    protected void onPlayerReady() {
        // Playback restarts and the comment settings are applied before the program lookup starts.
        this.restartPlayback();
        this.panelController.setCommentModeEnabled(this.isCommentChangeable);
        this.playerView.setCommentDisplayMode(
                ((BasicSettingContract)this.getCommentSettings()).getCommentDisplayMode()
        );

        Bundle args = this.getArguments();
        String liveId = args.getString(KEY_LIVE_ID);
        Logger.info(TAG, "liveId: " + liveId);

        this.setupListeners();

        // Startup chain: ProgramFutureCallback receives UserStatusCallback, which stores
        // premiumStatus and calls loadProgram, so the stream starts only after this lookup.
        // checkFuture is tracked in pendingPromises.
        UserStatusCallback callback = new UserStatusCallback(this, liveId);
        ProgramFutureCallback checkCallback = new ProgramFutureCallback(
                this, callback, liveId
        );

        ProgramContract contract = new ProgramRepository(
                this.getPlayerSettings(),
                ExecutorProvider.getSerialExecutor(),
                ExecutorProvider.getMainThreadExecutor()
        );
        Future checkFuture = contract.load(StringValue.of(liveId), checkCallback);
        this.pendingPromises.track(checkFuture);
    }

    @Override
    protected void resetCommentList() {
        // A comment-list reset is reported as a loading timeout with detail "LP" through
        // onPlayerStatus.
        ErrorCode error = ErrorCode.BOQZ_ERROR_LOADING_TIMEOUT;
        error.setDetail("LP");
        this.onPlayerStatus(error);
    }
}

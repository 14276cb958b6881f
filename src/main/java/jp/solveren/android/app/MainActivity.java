/*
 * Hosts a browser fragment with one content fragment at a time (player, login or unavailable
 * screen) laid over it while the browser is hidden, optionally after an upgrade-check fragment.
 * Keys pass through dispatchKeyEvent, which drops repeats, remaps codes and offers them to the
 * browser or content fragment. They then reach onKeyDown and onKeyUp, which try the upgrade
 * fragment, the content fragment and focus navigation, and turn BACK into closing content, going
 * back in web history or an exit prompt. Web-side callbacks switch loading on the UI thread, and
 * an auto-play intent that arrives later triggers a restart in onResume.
 */
package jp.solveren.android.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.api.player.PlayerNotifier;
import jp.solveren.android.boqz.app.BoqzApplication;
import jp.solveren.android.boqz.app.playback.ContentType;
import jp.solveren.android.boqz.app.playback.PlayTarget;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.device.DeviceType;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.input.GamepadKeyHandler;
import jp.solveren.android.boqz.input.KeyCodeMapper;
import jp.solveren.android.boqz.input.KeyInjector;
import jp.solveren.android.boqz.ui.cursor.FocusNavigator;
import jp.solveren.android.boqz.ui.cursor.RepeatTimer;
import jp.solveren.android.boqz.ui.cursor.ViewScaler;
import jp.solveren.android.boqz.ui.dialog.ButtonType;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;
import jp.solveren.android.boqz.ui.dialog.RestrictedMotionDialog;
import jp.solveren.android.boqz.ui.loading.LoadingView;
import jp.solveren.android.boqz.ui.login.LoginFragment;
import jp.solveren.android.boqz.ui.player.AbstractPlayerFragment;
import jp.solveren.android.boqz.ui.player.live.LivePlayerFragment;
import jp.solveren.android.boqz.ui.player.video.VideoPlayerFragment;
import jp.solveren.android.boqz.ui.unavailable.ExitListener;
import jp.solveren.android.boqz.ui.unavailable.UnavailableFragment;
import jp.solveren.android.boqz.ui.upgradecheck.UpgradeCheckFragment;
import jp.solveren.android.boqz.ui.webview.BrowserFragment;
import jp.solveren.android.boqz.ui.webview.WebViewEventListener;
import jp.solveren.android.boqz.ui.webview.WebViewShutterView;
import jp.solveren.android.boqz.ui.webview.javascript.PageLoadListener;

/**
 * Shared state: webFragment is held from showWebFragment on, currentFragment is the single content
 * fragment shown over it or null, and upgradeFragment is non-null only until showWebFragment
 * replaces it. keyHeld and configurationChanging are read by dispatchKeyEvent, restartPending by
 * onResume, and isLoading is true between beginLoading and endLoading and read by
 * BackPressRunnable.
 */
public class MainActivity extends Activity implements ExitListener, PageLoadListener,
        WebViewEventListener {

    /** ログタグ */
    protected static final String TAG = MainActivity.class.getSimpleName();

    /** アップグレードチェックのフラグメント */
    private UpgradeCheckFragment upgradeFragment = null;

    /** Webフラグメント */
    BrowserFragment webFragment = null;

    /** 表示中のコンテンツフラグメント */
    AbstractContentFragment currentFragment = null;

    /** ローディング画面 */
    LoadingView loadingView;

    /** WebView遷移中の画像欄カバー */
    private WebViewShutterView shutterView;

    /** アイドルタイマー */
    private RepeatTimer idleTimer;
    /** 自動再生設定 */
    private PlayTarget autoPlayInfo;
    /** デバイス情報 */
    private DeviceConfig deviceState;
    /** キーマッパー */
    private KeyCodeMapper keyMapper;
    /** ゲームパッドハンドラ */
    private GamepadKeyHandler motionHandler;
	/** フォーカス移動用キーハンドラ */
	private FocusNavigator focusKeyHandler;
    /** ネットワーク受信Receiver */
    private BroadcastReceiver networkReceiver;

    /** 再起動保留フラグ */
    private boolean restartPending = false;
    /** キーの押しっぱなしフラグ */
    private boolean keyHeld = false;
    /** コンフィグ状態 */
    private boolean configurationChanging = false;

    final int retryDelay = 1000;
    /** ゴロニコアプリ上で読み込み中かどうか */
	boolean isLoading = false;

	public  GamepadKeyHandler getMotionHandler(){
		return motionHandler;
	}
    /**
     * 動画が終了したことを通知
     */
    private void notifyReturnFromPlayer() {
        // Tells the web side that the player has closed; only a failure handler is attached, and
        // it just logs through ReturnFromPlayerFailCallback.
        new PlayerNotifier().returnFromPlayer2().fail(new ReturnFromPlayerFailCallback(this));
    }

    /**
     * UnavailableFragment からのイベント呼び出し
     */
    @Override
    public void onExit() {
        finish();
    }

    final void prepareExit() {
        // BackPressRunnable calls this right before showNoticeDialog; a failure of the notice only
        // logs, and the dialog is shown either way.
        new PlayerNotifier().calledExitDialog2().fail(new ExitDialogFailCallback(this));
    }

    /**
     * ローディング画面開始
     */
    final void beginLoading() {
        // Stopping before starting resets the idle timer on every page-load start; the browser is
        // disabled while loading, and isLoading makes BackPressRunnable skip the exit prompt.
        isLoading = true;
        idleTimer.stop();
        idleTimer.start();
        webFragment.setEnabled(false);
        loadingView.show();
    }

    /**
     * ローディング画面解除
     */
    final void endLoading() {
        isLoading = false;
        idleTimer.stop();
        webFragment.setEnabled(true);
        loadingView.hide();

        // Also hides the shutter that closeFragment may have shown, so the shutter stays up only
        // until endLoading runs.
        shutterView.setVisibility(View.GONE); //shutterを再度非表示
    }

    /**
     * ゴロニコURIスキーマのIntentを作成
     * @param context
     * @param item
     * @return
     */
    public static Intent createIntent(Context context, PlayTarget item) {
        // Builds the intent that parseAutoPlayInfo reads back, with id, type value and query
        // stored under keys taken from string resources, so both sides must use the same
        // resources; restartActivity uses it to carry a pending target through a restart.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(context.getString(R.string.autoPlayId), item.getId());
        intent.putExtra(context.getString(R.string.autoPlayType), item.getType().getValue());
        intent.putExtra(context.getString(R.string.autoPlayQuery), item.getQuery());
        return intent;
    }

    /**
     * ゴロニコURIスキーマのIntentからPlayTargetを取得するメソッド
     * @param intent
     * @return
     */
    private PlayTarget parseAutoPlayInfo(Intent intent) {
        PlayTarget autoPlayInfo = null;
        // Only the id extra decides whether a target exists; type and query are read even when
        // absent, and the type string goes through ContentType.fromValue. An intent without the id
        // yields null, meaning no auto-play.
        if (intent.hasExtra(getString(R.string.autoPlayId))) {
            String id = intent.getStringExtra(getString(R.string.autoPlayId));
            String type = intent.getStringExtra(getString(R.string.autoPlayType));
            String query = intent.getStringExtra(getString(R.string.autoPlayQuery));
            autoPlayInfo = new PlayTarget(id, ContentType.fromValue(type), query);
        }
        return autoPlayInfo;
    }

    void sendKeyEvent(int action, int keyCode) {
        // The event is rebuilt from action and key code alone and handed to KeyInjector.
        KeyEvent keyEvent = new KeyEvent(action, keyCode);
        KeyInjector.sendKey(keyEvent);
    }

    void showFragment(Fragment fragment) {
        // Hides the shutter and the browser and adds the fragment to the same container;
        // closeFragment undoes this by removing it and showing the browser again. Callers set
        // currentFragment themselves.
        shutterView.setVisibility(View.GONE);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(webFragment);
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }

    private void showDialog(String message, DialogInterface.OnDismissListener dismissListener) {
        // A dialog with a single OK button and an empty title; the dismiss listener decides what
        // follows, such as a restart through RestartOnDismissListener.
        CommonDialog dialog = new CommonDialog(
                this, ButtonType.OK, "", message, null, null, dismissListener);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // deviceState is set before the checks because dispatchKeyEvent and onKeyDown read it. If
        // the device type is unsupported or no network is available, only a dialog is shown, and
        // none of the handlers, views or the key mapper below are created.
        deviceState = new DeviceConfig(this);
        if (!isSupportedDevice(deviceState)) {
            showDeviceUnavailableDialog();
        } else if (!isNetworkAvailable()) {
            showNetworkUnavailableDialog();
        } else {
            // The receiver is registered only on this branch, which is why onDestroy checks
            // networkReceiver for null.
            registerNetworkReceiver();

            BoqzApplication.getInstance().initialize();
            Logger.info(TAG, "onCreate");
             focusKeyHandler = new FocusNavigator();
            // ゲームパット用イベントハンドラ開始
            initMotionHandler();

            // ソフトキーボードを常に非表示にする
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // The layout must be set before initShutterView and initLoadingView, which look their
            // views up by id.
            setContentView(R.layout.activity_main);
            // On already-activated devices the upgrade check fragment is shown first; otherwise
            // the browser fragment is added at once.
            if (isAlreadyActivated(deviceState)) {
                showUpgradeCheck();
            } else {
                showWebFragment();
            }
            initShutterView();
            initLoadingView();
            initIdleTimer();

            keyMapper = new KeyCodeMapper(this);
        }
    }

    private boolean isAlreadyActivated(DeviceConfig deviceState) {
        // Only the AUSTB and AUSTS device types read the stored already_activated flag, which
        // defaults to false; every other type counts as not activated and skips the upgrade check.
        boolean result = false;

        switch (deviceState.getDeviceType()) {
            case AUSTB:
            case AUSTS:
                result = PreferenceManager.getDefaultSharedPreferences(this)
                        .getBoolean("already_activated", false);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    private boolean isSupportedDevice(DeviceConfig deviceState) {
        // Every device type except UNKNOWN_AT is accepted.
        return deviceState.getDeviceType() != DeviceType.UNKNOWN_AT;
    }

    void setConfigurationChanging(boolean config) {
        // While the flag is true, dispatchKeyEvent swallows every key; onConfigurationChanged sets
        // it, and this setter is the way to clear it.
        configurationChanging = config;
    }

    private void requestDeviceState(AbstractContentFragment fragment) {
        // jdeferred's always runs the callback whether the default device config resolves or
        // fails, so the given fragment reaches ClientContextUpdateCallback in either case.
        DeviceConfig.initializeDefault().always(new ClientContextUpdateCallback(this, fragment));
    }

    /**
     * 確認ダイアログ
     * @param message
     */
    final void showNoticeDialog(String message) {
        // OK/Cancel dialog whose positive button finishes the activity through
        // ExitDialogClickListener; initial focus goes to the negative button, so pressing the
        // confirm key right away cancels rather than exits.
        CommonDialog dialog = new CommonDialog(this,ButtonType.OK_CANCEL,getString(R.string.notice),message, new ExitDialogClickListener(this));
        dialog.focusCancelOnShow(DialogInterface.BUTTON_NEGATIVE);
        dialog.show();
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver gets its own DeviceConfig instance rather than the field, and it listens
        // for connectivity changes until onDestroy.
        DeviceConfig deviceState = new DeviceConfig(this);
        networkReceiver = new NetworkChangeReceiver(this, deviceState);
        registerReceiver(networkReceiver, filter);
    }

    private void initMotionHandler() {
        motionHandler = new GamepadKeyHandler();
        // MainCallbackAdapter receives the key callbacks from the gamepad handler that
        // onGenericMotionEvent feeds.
        motionHandler.setKeyListener(new MainCallbackAdapter(this));
    }

    private void showNetworkUnavailableDialog() {
        showDialog(getString(R.string.terminate_application_by_network_unavailable),
                new ActivityFinishOnDismissListener(this));
    }

    private void showDeviceUnavailableDialog() {
        showDialog(getString(R.string.terminate_application_by_unavailable_device),
                new ActivityFinishOnDismissListenerSecond(this));
    }

    private void initIdleTimer() {
        // The timer is created with 30 * 1000 = 30000 and reports to RefreshCallback; beginLoading
        // starts it and endLoading stops it.
        idleTimer = new RepeatTimer(30 * 1000);
        idleTimer.setListener(new RefreshCallback(this));
    }

    private void initShutterView() {
        shutterView = (WebViewShutterView) findViewById(R.id.shutterView);

        // closeFragment shows the shutter on devices where isEnabled2 is true, and showFragment
        // and endLoading hide it again.
        shutterView.setVisibility(View.GONE); //起動時は非表示
    }

    private void initLoadingView() {
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.hideText();
        loadingView.setVisibility(View.GONE);

        // The overlay stays hidden and without text until beginLoading shows it; it is passed
        // through ViewScaler once here.
        new ViewScaler(this).scaleView(loadingView);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        // No active network counts as unavailable; otherwise the result is
        // NetworkInfo.isAvailable.
        return activeNetworkInfo == null ? false : activeNetworkInfo.isAvailable();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");
        if (networkReceiver != null) {
            // The receiver exists only when onCreate passed its device and network checks.
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }
    @Override
    public boolean onGenericMotionEvent(MotionEvent ev) {
        Logger.info(TAG, "motion" + ev.getAction());
        if (motionHandler != null) {
            return motionHandler.handleMotionEvent(ev);
        } else {
            // Without a gamepad handler, which is the case when onCreate stopped at a check,
            // motion events are reported as consumed.
            return true;
        }
    }
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // A hover move may show the motion notice; every event then goes on to the window and to
        // onGenericMotionEvent, where the gamepad handler reads it.
        if (ev.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
            RestrictedMotionDialog.showIfNeeded(this);
        }
        return super.dispatchGenericMotionEvent(ev);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.info(TAG, "dispatchKeyEvent (keyCode: " + event.getKeyCode() + ", Action: " + event.getAction() + ")");
        // キーの押しっぱなしを無視する
        if (deviceState.suppressesKeyRepeat()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                keyHeld = false;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyHeld) {
                    return true;
                }
                keyHeld = true;
            }
        }
        // Right after a hardware keyboard change every key is dropped until configurationChanging
        // is cleared.
        if (configurationChanging) {
            Logger.info(TAG, "just after configuration changed");
            return true;
        }
        // The key code is remapped and a fresh event is built from action and mapped code only, so
        // the original's repeat count, meta state and timestamps are not carried over.
        int keyCode = keyMapper.mapKeyCode(event.getKeyCode());
        KeyEvent mappedEvent = new KeyEvent(event.getAction(), keyCode);
        boolean handled;
        // With no content fragment the browser gets the key first; otherwise the content
        // fragment's handleOtherKey does, and its default returns false.
        if (webFragment != null && currentFragment == null) {
            handled = webFragment.handleKeyEvent(mappedEvent);
        } else {
            handled = currentFragment != null && currentFragment.handleOtherKey(mappedEvent);
        }
        if (handled) {
            return true;
        }
        // 入力欄以外での削除キーはバックキーとして送る
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && !(getCurrentFocus() instanceof EditText)) {
            // The original action is kept, so DOWN and UP of delete become DOWN and UP of BACK,
            // and the delete event itself is consumed.
            sendKeyEvent(event.getAction(), KeyEvent.KEYCODE_BACK);
            return true;
        }
        // Remaining keys continue as the remapped event, which is what onKeyDown and onKeyUp then
        // receive.
        return super.dispatchKeyEvent(mappedEvent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.info(TAG, "keyCode (DOWN):" + keyCode);
        // Escape is returned unhandled on both DOWN and UP.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
            return false;
        }
        // While the upgrade check fragment exists it takes precedence, and the content fragment is
        // not asked.
        if (upgradeFragment != null) {
            if (upgradeFragment.handleKeyEvent(event)) {
                return true;
            }
        } else if (currentFragment != null) {
            // 電源ボタンでプレーヤーを閉じる
            if (currentFragment instanceof AbstractPlayerFragment
                    && deviceState.closesPlayerOnPowerKey() && keyCode == KeyEvent.KEYCODE_POWER) {
                // This applies only to player fragments on devices configured for it; the player
                // closes as a return from the player and the key still goes to the default
                // handling.
                Logger.info(TAG, "power");
                closePlayer();
                return super.onKeyDown(keyCode, event);
            }

            if (currentFragment.handleKey(event)) {
                return true;
            }
        }
        // BACK is consumed on DOWN with no further action, so onKeyUp alone does the back
        // handling; other keys go to focus navigation and, if it declines them, to the default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            if (!focusKeyHandler.handleKey(getCurrentFocus(), keyCode)) {
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger.info(TAG, "keyCode (UP):" + keyCode);
        if (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
            return false;
        }
        // With only the browser shown, BACK goes to the web side through keyUpBack2 when
        // getInGoronicoApp is true, and otherwise goBack steps back in history or asks to exit.
        if (webFragment != null && currentFragment == null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webFragment.getInGoronicoApp()) {
                handleBackRequest();
            } else {
                goBack();
            }
            return true;
        } else if (currentFragment != null) {
            if (currentFragment.handleKey(event)) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A BACK that the content fragment does not handle plays the close sound and
                // closes the fragment as a return from the player.
                SoundManager.getInstance().play(SoundEffect.SE_CLOSE);
                closePlayer();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void handleBackRequest() {
        // A failure of the back notice goes to KeyUpBackFailCallback; nothing else follows here.
        new PlayerNotifier().keyUpBack2().fail(new KeyUpBackFailCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.info(TAG, "onNewIntent");
        // A target in the new intent is not acted on here; restartPending makes onResume restart
        // with it. An intent without a target sets autoPlayInfo to null but leaves an earlier
        // restartPending in place, so that restart carries no target.
        autoPlayInfo = parseAutoPlayInfo(intent);
        if (autoPlayInfo != null) {
            restartPending = true;
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        Logger.info(TAG, "onPause");
        // Sound effects are released here and prepared again in onResume.
        SoundManager.getInstance().release();
        // ゲームパッド用イベントを切る
        if (motionHandler != null) {
            motionHandler.reset();
        }
        // The soft keyboard is hidden through the focused view's window token; with no focused
        // view this step is skipped.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            InputMethodManager imManager =
                    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.info(TAG, "onResume");
        super.onResume();
        // A pending restart replaces sound setup, because restartActivity finishes this instance.
        if (restartPending) {
            restartActivity();
        } else {
            // サウンドエフェクトの準備
            SoundManager.getInstance().init(this, 4);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.info(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        Logger.info(TAG, "onStop");
        super.onStop();
        // Finishing on every stop means this instance never comes back from the background; the
        // next launch goes through onCreate again.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        Logger.info(TAG, "onConfigurationChanged: " + newConfig.hardKeyboardHidden);
        // Only a change to a known hardware keyboard state (shown or hidden) blocks keys;
        // ConfigurationChangedTask runs on a one-off background thread, and shutdown lets the
        // already submitted task finish.
        boolean hardKeyboardChanged = newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
                || newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES;
        if (hardKeyboardChanged) {
            setConfigurationChanging(true);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new ConfigurationChangedTask(this));
            executor.shutdown();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 動画画面を開く
     * @param videoId
     */
    public void showVideo(String videoId) {
        // Player screens are not shown directly: requestDeviceState first refreshes the device
        // config and hands the fragment to its callback.
        requestDeviceState(VideoPlayerFragment.newInstance(videoId));

    }

    /**
     * ログインフォームか動画画面を表示する
     * @param isAutoPlay
     */
    public void showLoginOrPlayer(boolean isAutoPlay) {
        // Nothing happens when a login form is already shown; a player dismisses its own login
        // form; in any other case a login fragment goes through requestDeviceState.
        if (!(currentFragment instanceof LoginFragment)) {
            if (currentFragment instanceof AbstractPlayerFragment) {
                ((AbstractPlayerFragment) currentFragment).dismissLoginForm();
            } else {
                requestDeviceState(LoginFragment.newInstance(isAutoPlay));
            }
        }
    }

    /**
     * アップグレードチェック開始
     */
    public void showUpgradeCheck() {
        // The listener receives the outcome of the check; until showWebFragment runs,
        // upgradeFragment gets the first look at key DOWN events.
        upgradeFragment = UpgradeCheckFragment.newInstance();
        upgradeFragment.setListener(new UpgradeCheckCallback(this));
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.container, upgradeFragment);
        transaction.commit();
    }

    /**
     * Webフラグメントを表示する
     */
    final void showWebFragment() {
        // The target from the launch intent is handed to the browser fragment once and then
        // cleared, so a later restartActivity starts without it unless onNewIntent sets a new one.
        autoPlayInfo = parseAutoPlayInfo(getIntent());
        webFragment = new BrowserFragment();
        if (autoPlayInfo != null) {
            webFragment.setAutoPlaySettings(autoPlayInfo);
            autoPlayInfo = null;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Removing the upgrade fragment in the same transaction that adds the browser swaps them
        // in one step; clearing the field afterwards ends its key routing in onKeyDown.
        if (upgradeFragment != null) {
            transaction.remove(upgradeFragment);
        }
        transaction.add(R.id.container, webFragment);
        transaction.commit();
        upgradeFragment = null;
    }

    private void updateVisibleBehind() {
        // Only device types whose needsExtraCheck is true call requestVisibleBehind(false).
        if (deviceState.getDeviceType().needsExtraCheck()) {
            requestVisibleBehind(false);
        }
    }
    @Override
    public void onSearchUrl(String url) {
        loadWebUrl(url);
    }

    @Override
    public void onBootCompleted() {
        // The work is posted to the UI thread through BootCompletedTask.
        runOnUiThread(new BootCompletedTask(this, this));
    }

    /**
     * ゴロニコURIでの動画画面を開く
     * @param videoId
     */
    public void playVideo(String videoId) {
        // Any open content fragment is closed first without the player-return notice; the new
        // player is then shown directly, skipping requestDeviceState.
        closeFragment(false);
        currentFragment = VideoPlayerFragment.newInstance(videoId);
        showFragment(currentFragment);
    }

    /**
     * 画面を閉じる
     * @param isReturnedFromPlayer
     */
    public void closeFragment(boolean isReturnedFromPlayer) {
        // With no content fragment there is nothing to close. Otherwise the order matters: the
        // return notice and shutter come before prepareClose, the fragment is removed and the
        // browser shown in one transaction, and currentFragment is cleared last so key routing
        // goes back to the browser.
        if (currentFragment == null) {
            return;
        }
        updateVisibleBehind();
        // 動画プレーヤーフラグメントが破棄されたことを通知
        if (isReturnedFromPlayer && currentFragment instanceof AbstractPlayerFragment) {
            notifyReturnFromPlayer();
        }
        if (deviceState.isEnabled2()) {
            // The shutter then covers the browser until the next showFragment or endLoading.
            shutterView.setVisibility(View.VISIBLE);
        }
        currentFragment.prepareClose();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(currentFragment);
        transaction.show(webFragment);
        transaction.commit();
        currentFragment = null;
    }


    /**
     * 生放送画面を開く
     * @param videoId
     */
    public void showLive(String videoId) {
        requestDeviceState(LivePlayerFragment.newInstance(videoId));
    }


    @Override
    public void onError() {
        // An error from the web side wipes the browser history, so back then leads to the exit
        // prompt rather than to an earlier page.
        clearWebHistory();
    }


    public void clearWebHistory() {
        webFragment.getWebView().clearHistory();
    }


    @Override
    public void goBack() {
        // BackPressRunnable reads the WebView, so it is posted to the UI thread.
        runOnUiThread(new BackPressRunnable(this));
    }

    @Override
    public void onExternalUrl(String url) {
        openUrlInBrowser(url);
    }
    public void openUrlInBrowser(String url) {
        // The URL is opened with ACTION_VIEW by whichever activity the system resolves for it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * アクティビティの再起動
     */
    public void restartActivity() {
        Intent intent = getIntent();
        // With a pending target, the restart intent carries it as extras from createIntent;
        // otherwise an empty intent is used. Either way it gets ACTION_MAIN and this activity's
        // component, and this instance finishes before the new one starts.
        if (autoPlayInfo != null) {
            Logger.info(TAG, "restart with autoPlayInfo");
            intent = createIntent(getApplicationContext(), autoPlayInfo);
        } else {
            Logger.info(TAG, "restart default");
            intent = new Intent();
        }
        intent.setAction(Intent.ACTION_MAIN);
        intent.setComponent(getIntent().getComponent());
        finish();
        startActivity(intent);
    }

    @Override
    public void terminate(String message) {

        // An empty message falls back to the default exit text, and the dialog is built on the UI
        // thread.
        runOnUiThread(() -> showNoticeDialog(message.isEmpty() ? getString(R.string.exit_application) : message));
    }

    @Override
    public void reboot(String message) {

        // The same fallback applies; dismissing this dialog restarts the activity through
        // RestartOnDismissListener.
        runOnUiThread(() -> showDialog(message.isEmpty() ? getString(R.string.reboot_application)
                : message, new RestartOnDismissListener(this)));
    }

    @Override
    public void onReloadRequested() {
        // A reload request from the web side shows the unavailable screen.
        showUnavailable();
    }

    @Override
    public void onAutoPlayChanged(boolean isAutoPlay) {
        showLoginOrPlayer(isAutoPlay);

    }

    public void showUnavailable() {
        // Hiding progress is posted as a runnable while the unavailable fragment is added right
        // away; it reports through onExit, which finishes the activity.
        runOnUiThread(new HideProgressRunnable(this));

        currentFragment = UnavailableFragment.newInstance();
        ((UnavailableFragment) currentFragment).setListener(this);
        showFragment(currentFragment);

    }

    @Override
    public void onPageLoadStart() {
        // Page-load events are posted to the UI thread; onPageStarted and onPageFinished route
        // here as well.
        runOnUiThread(new ShowLoadingRunnable(this));
    }


    @Override
    public void onPageLoadFinish() {
        runOnUiThread(new MainActivityRunnable(this));
    }

    public void closePlayer() {
        // Closes as a return from the player, so a player fragment sends the return notice.
        closeFragment(true);
    }

    public void closePlayerAndOpenUrl(String url) {
        // The fragment closes without the return notice before the browser is opened.
        closeFragment(false);
        openUrlInBrowser(url);
    }



    /**
     * ゴロニコURIでのWEBによる検索
     * @param query
     */
    public void loadWebUrl(String query) {
       // Search requests reach the browser fragment's hideSearchForm along with the query.
       webFragment.hideSearchForm(query);
    }

    @Override
    public void onPageFinished() {
        onPageLoadFinish();
    }

    @Override
    public void onPageStarted() {
        onPageLoadStart();
    }

    @Override
    public void onLiveUrl(String liveId) {
        // Live and video URLs from the web side both go through requestDeviceState before a player
        // appears.
        showLive(liveId);
    }

    @Override
    public void onVideoUrl(String videoId) {
        showVideo(videoId);
    }



}

/*
 * Login form for a key-driven UI. applyAdjustments inflates the layout, reads DeviceConfig,
 * restores stored credentials into the two fields and wires focus cursors and click listeners.
 * handleKeyEvent moves focus by D-pad between the fields, buttons and remind text. submitLogin
 * validates the fields and starts an AsyncLogin whose Future is kept in loginTask; while it is
 * set, key input and further submits are ignored. handleLoginError and loginWithSession deal with
 * the two outcomes, and results reach the owning fragment through the LoginCallbacks listener.
 */
package jp.solveren.android.boqz.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.Future;

import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.AsyncLogin;
import jp.zalrenix.user.PremiumStatus;
import jp.zalrenix.user.UserInfo;
import jp.zalrenix.user.UserInfoImpl;
import jp.solveren.android.account.LoginStore;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.device.DeviceType;
import jp.solveren.android.boqz.device.ErrorCode;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.boqz.error.ErrorMapper;
import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;
import jp.solveren.android.boqz.ui.base.BoqzEditText;
import jp.solveren.android.boqz.ui.cursor.CursorPositioner;
import jp.solveren.android.boqz.ui.cursor.ThrottledKeyHandler;
import jp.solveren.android.boqz.ui.dialog.ButtonType;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;
import jp.solveren.android.boqz.ui.dialog.ErrorDialog;
import jp.solveren.android.boqz.ui.dialog.RestrictedMotionDialog;
import jp.solveren.android.boqz.ui.loading.LoadingView;
import jp.solveren.android.executor.ExecutorProvider;

public class LoginView extends AbstractAdjustableLayout {

    final static String tag = LoginView.class.getSimpleName();

    /**
     * Set by startLogin and cleared by handleLoginError; while it is non-null, submitLogin starts
     * nothing and handleKeyEvent ignores every key.
     */
    Future loginTask = null;

    /**
     * Offset handed to CursorPositioner for the back, login and register cursor images, both when
     * attaching focus listeners and when placing a cursor directly.
     */
    private final static Point cursorOffset = new Point(44, 51);

    /**
     * Separate offset used only for the remind-pass cursor.
     */
    private final static Point remindPassOffset = new Point(-456, 61);

    /**
     * Created in applyAdjustments; read for isAusts in setupListeners and for the device type on
     * each key event.
     */
    DeviceConfig sessionStore;

    private CursorPositioner focusHelper;

    /**
     * Taken from DeviceConfig.isNotAtDevice before initViews runs. It picks the remind-pass text,
     * whether the button block is shifted, where down and up moves around the buttons land, and
     * how an account-lock error is shown.
     */
    private boolean isTransition;

    private ThrottledKeyHandler keyFilter;

    /**
     * Each notify method and UnlockClickListener skip the call when this is null.
     */
    LoginCallbacks listener;

    BoqzEditText mailTelEdit;

    View mailTelCursor;

    private BoqzEditText passwordEdit;

    View passwordCursor;

    private ImageButton loginButton;

    private ImageButton registerButton;

    private TextView remindPassText;

    private ImageButton backButton;

    private ImageView loginCursor;

    private ImageView registerCursor;

    private ImageView backCursor;

    private ImageView remindPassCursor;

    LoadingView loadingView;

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * OK/Cancel dialog whose buttons are handled entirely by the caller's listener, as
     * UnlockClickListener does for requestBrowserLaunch.
     */
    void showBrowserLaunchDialog(DialogInterface.OnClickListener onClickListener) {
        CommonDialog dialog = new CommonDialog(
                getContext(),
                ButtonType.OK_CANCEL,
                getContext().getString(R.string.login_dialog_launch_browser_title),
                getContext().getString(R.string.login_dialog_launch_browser_message),
                onClickListener);
        dialog.show();
    }

    /**
     * LoginDialogDismissListener receives both this view and the field that failed validation.
     */
    private void showErrorDialog(View view, String message) {
        CommonDialog dialog = new CommonDialog(
                getContext(),
                ButtonType.OK,
                null,
                message,
                new LoginDialogDismissListener(this, view));
        dialog.show();
    }

    /**
     * Clears loginTask so input is accepted again, hides the spinner and makes the form visible,
     * which matters after startAutoLogin hid it. The exception is then mapped to an ErrorCode
     * tagged with the fragment's analytics name.
     */
    void handleLoginError(Exception e) {
        loginTask = null;
        loadingView.hide();

        setVisibility(VISIBLE);

        ErrorCode errorCode = ErrorMapper.getInstance().convert(e,
                LoginFragment.getAnalyticsName());

        // Account lock: when isTransition is true, the unlock dialog replaces the error dialog and
        // the method returns early. Otherwise the code is swapped for the invalid-device variant
        // and given the same detail before falling through to ErrorDialog.
        if (errorCode == ErrorCode.BOQZ_ERROR_SESSION_FAILED_ACCOUNT_LOCK) {
            if (isTransition) {
                showAccountLockDialog();
                return;
            }
            errorCode = ErrorCode.BOQZ_ERROR_SESSION_FAILED_ACCOUNT_LOCK_FOR_TRANSITION_INVALID_DEVICE;
            errorCode.setDetail(LoginFragment.getAnalyticsName());
        } else if (errorCode == ErrorCode.BOQZ_ERROR_IO_RUNTIME_SSL_PEER_UNVERIFIED
                || errorCode == ErrorCode.BOQZ_ERROR_SESSION_FAILED_COOKIE_NOT_EXIST) {
            // Keep the mail/tel but clear the stored password.
            saveCredentials(mailTelEdit.getText().toString(), "");
        }
        // Every path except the transition account-lock one ends here, including the SSL and
        // cookie cases after their password was cleared.
        new ErrorDialog(getContext(), null, errorCode).show();
    }

    /**
     * AsyncLogin receives the serial and main-thread executors from ExecutorProvider. The Future
     * it returns is stored so that submitLogin, handleKeyEvent and cancelLogin can tell a login is
     * pending.
     */
    private void startLogin(final String mailTel, final String password) {
        DeviceConfig deviceConfig = new DeviceConfig(getContext());
        AsyncLogin task = new AsyncLogin(deviceConfig, ExecutorProvider.getSerialExecutor(),
                ExecutorProvider.getMainThreadExecutor());

        loginTask = task.execute(mailTel, password, new LoginTaskListener(this));
    }

    /**
     * Stores the typed mail/tel and password before fetching session keys for the outcome, so the
     * credentials are saved whether the fetch then succeeds or fails.
     */
    void loginWithSession(LoginOutcome outcome) {
        saveCredentials(mailTelEdit.getText().toString(), passwordEdit.getText().toString());
        new DeviceConfig(getContext()).fetchSessionKeys(outcome)
                .done(new LoginDoneCallback(this))
                .fail(new LoginFailCallback(this));
    }

    /**
     * Each field gets focus, IME-done and back listeners; nextItem goes to the IME-done listener,
     * so setupListeners links mail/tel to password and password to the login button.
     */
    private void setupEditText(BoqzEditText editText, final View nextItem) {
        editText.setOnFocusChangeListener(new LoginFocusChangeListener(this));
        editText.setOnIMEDoneListener(new LoginImeDoneListener(this, nextItem));
        editText.setOnBackEventListener(new LoginActionListener(this));
    }

    /**
     * Overwrites the stored user with these values and PremiumStatus.OK; handleLoginError calls it
     * with an empty password to keep only the mail/tel.
     */
    private void saveCredentials(String mailTel, String password) {
        new LoginStore(getContext()).setUser(
                new UserInfoImpl(mailTel, password, PremiumStatus.OK));
    }

    /**
     * Needs the inflated layout and isTransition, so it runs after both are set in
     * applyAdjustments. It ends by hiding the spinner and its caption and filling the fields from
     * LoginStore; startAutoLogin later submits those values as they stand.
     */
    private void initViews() {
        keyFilter = new ThrottledKeyHandler();
        mailTelEdit = (BoqzEditText) findViewById(R.id.login_dialog_edit_mailtel);
        mailTelCursor = findViewById(R.id.login_dialog_cursor_mailtel);
        passwordEdit = (BoqzEditText) findViewById(R.id.login_dialog_edit_password);
        passwordCursor = findViewById(R.id.login_dialog_cursor_password);

        // The message is chosen by isTransition and rendered as HTML below.
        String remindPassMessage = getResources().getString(
                isTransition ? R.string.login_dialog_remind_pass
                        : R.string.login_dialog_remind_pass_for_transition_invalid_device
                );

        loginButton = (ImageButton) findViewById(R.id.login_dialog_button_login);
        registerButton = (ImageButton) findViewById(R.id.login_dialog_button_register);
        remindPassText = (TextView) findViewById(R.id.login_dialog_remind_pass);
        remindPassText.setText(Html.fromHtml(remindPassMessage));

        // Move the buttons upward and shift the remind-pass text.
        if (!isTransition) {
            AbsoluteLayout buttonContainer = (AbsoluteLayout) findViewById(R.id.login_dialog_buttons_login_register);
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) buttonContainer
                    .getLayoutParams();

            // Rebuilds the container's params from its current x and y, raising it by 10 px. The
            // remind text's Y is then set through layoutAdjuster and its size is fixed at 16 px.
            buttonContainer.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    params.x,
                    params.y - 10));
            remindPassText.setY(layoutAdjuster.scaleY(-8.0F));

            remindPassText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
        }

        backButton = (ImageButton) findViewById(R.id.login_dialog_button_back);
        loginCursor = (ImageView) findViewById(R.id.login_dialog_cursor_login);
        registerCursor = (ImageView) findViewById(R.id.login_dialog_cursor_register);
        backCursor = (ImageView) findViewById(R.id.login_dialog_cursor_back);
        remindPassCursor = (ImageView) findViewById(R.id.login_dialog_cursor_remind_pass);

        loadingView = (LoadingView) findViewById(R.id.login_dialog_waiting);
        loadingView.hide();
        // Same effect as LoadingView.hideText, done by id on the inflated caption image.
        findViewById(R.id.loading_image_text).setVisibility(GONE);

        UserInfo user = loadCredentials();
        mailTelEdit.setText(user.getDisplayName());
        passwordEdit.setText(user.getThumbnailUrl());
    }

    /**
     * Cursors are attached first, then the fields get their next-item links, and mail/tel takes
     * initial focus before the click listeners are set.
     */
    private void setupListeners() {
        setupFocusCursors();
        setupEditText(mailTelEdit, passwordEdit);
        setupEditText(passwordEdit, loginButton);
        mailTelEdit.requestFocus();

        if (sessionStore.isAusts()) {
            // The cast assumes this view's context is the hosting Activity.
            RestrictedMotionDialog.setRestricted((Activity) getContext(), true);
        }

        loginButton.setOnClickListener(new SubmitClickListener(this));
        registerButton.setOnClickListener(new LoginTipsClickListener(this));
        remindPassText.setOnClickListener(new LoginNavigationClickListener(this));
        backButton.setOnClickListener(new LoginOkClickListener(this));
    }

    /**
     * Each focusable control gets its own cursor image; the login cursor is placed up front,
     * before any focus change has happened.
     */
    private void setupFocusCursors() {
        focusHelper = new CursorPositioner(getContext());
        focusHelper.attachFocusListener(backButton, backCursor, cursorOffset);
        focusHelper.attachFocusListener(loginButton, loginCursor, cursorOffset);
        focusHelper.attachFocusListener(registerButton, registerCursor, cursorOffset);
        focusHelper.attachFocusListener(remindPassText, remindPassCursor, remindPassOffset);
        focusHelper.placeCursor(loginButton, cursorOffset);
    }

    private UserInfo loadCredentials() {
        return new LoginStore(getContext()).getUser();
    }

    /**
     * Synchronized and guarded by loginTask, so a second submit while a login is pending does
     * nothing. Fields are checked in order: for mail/tel "x" and an empty password, the
     * no-password dialog is shown for passwordEdit and no task starts. The spinner is shown only
     * after startLogin has stored the Future.
     */
    final synchronized void submitLogin() {
        if (loginTask == null) {
            String mailTel = mailTelEdit.getText().toString();
            String password = passwordEdit.getText().toString();

            if (mailTel.isEmpty()) {
                String message = getResources().getString(
                        R.string.login_dialog_no_mailtel);
                showErrorDialog(mailTelEdit, message);
            } else if (password.isEmpty()) {
                String message = getResources().getString(
                        R.string.login_dialog_no_password);
                showErrorDialog(passwordEdit, message);
            } else {
                startLogin(mailTel, password);
                loadingView.show();
            }
        }
    }

    /**
     * Forwards to onLoginCancelled; in LoginFragment, that either returns to the register dialog
     * or opens it.
     */
    final void notifyRegisterRequested() {
        if (this.listener != null) {
            this.listener.onLoginCancelled();
        }
    }

    /**
     * The positive button of this dialog leads to onSaveSessionFailed through UnlockClickListener.
     */
    final void requestBrowserLaunch() {
        showBrowserLaunchDialog(new UnlockClickListener(this));
    }

    final void notifyDismiss() {
        if (this.listener != null) {
            this.listener.onLoginStarted();
        }
    }

    /**
     * Moves focus to the back button, plays the close sound and forwards to onLoginStarted, which
     * closes the fragment without a notification.
     */
    final void handleBack() {
        backButton.requestFocus();
        SoundManager.getInstance().play(SoundEffect.SE_CLOSE);
        notifyDismiss();
    }

    /**
     * Used only by handleLoginError when isTransition is true; the positive unlock button is
     * handled by LoginExitDialogListener.
     */
    private void showAccountLockDialog() {
        String message = getContext().getString(R.string.error_session_failed_account_lock);
        String unlockText = getContext().getString(R.string.login_dialog_unlock);

        CommonDialog dialog = new CommonDialog(getContext(), "", message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                unlockText, new LoginExitDialogListener(this));
        dialog.show();
    }

    /**
     * Inflate comes first so that findViewById works. DeviceConfig and isTransition are read next
     * because initViews depends on them, and initViews must run before setupListeners, which needs
     * the views it finds.
     */
    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.login, this);

        sessionStore = new DeviceConfig(getContext());
        isTransition = sessionStore.isNotAtDevice();

        initViews();
        setupListeners();
    }

    /**
     * Ignores keys that keyFilter rejects or that arrive while loginTask is set, and returns true
     * in every case, so no key is passed on. D-pad moves follow a fixed map: with isTransition
     * false, DOWN on the login or register button goes to back and UP from back returns to login;
     * with isTransition true, both routes pass through the remind text. Each move plays SE_MOVE,
     * and BACK acts only on key release.
     */
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        if (keyFilter.handleKeyEvent(keyEvent) && (loginTask == null)) {
            // On AUSTB devices, DPAD_CENTER on a button or on the remind text becomes
            // performClick, which fires that view's click listener.
            boolean austbFlag = sessionStore.getDeviceType() == DeviceType.AUSTB;

            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (mailTelEdit.isFocused()) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                        passwordEdit.requestFocus();
                    }
                } else if (passwordEdit.isFocused()) {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                        mailTelEdit.requestFocus();
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                        loginButton.requestFocus();
                    }
                } else if (loginButton.isFocused()) {
                    if (austbFlag && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                        loginButton.performClick();
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                        passwordEdit.requestFocus();
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                        if (isTransition) {
                            remindPassText.requestFocus();
                        } else {
                            backButton.requestFocus();
                        }
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                        registerButton.requestFocus();
                    }
                } else if (registerButton.isFocused()) {
                    if (austbFlag && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                        registerButton.performClick();
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                        passwordEdit.requestFocus();
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                        if (isTransition) {
                            remindPassText.requestFocus();
                        } else {
                            backButton.requestFocus();
                        }
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                        loginButton.requestFocus();
                    }
                } else if (remindPassText.isFocused()) {
                    if (austbFlag && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                        remindPassText.performClick();
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                        loginButton.requestFocus();
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                        backButton.requestFocus();
                    }
                } else if (backButton.isFocused()) {
                    if (austbFlag && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                        backButton.performClick();
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        SoundManager.getInstance().play(SoundEffect.SE_MOVE);
                        if (isTransition) {
                            remindPassText.requestFocus();
                        } else {
                            loginButton.requestFocus();
                        }
                    }
                }
            } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    handleBack();
                }
            }
        }
        return true;
    }

    /**
     * Hides the form and submits whatever initViews restored into the fields; handleLoginError is
     * what makes the form visible again.
     */
    public void startAutoLogin() {
        setVisibility(GONE);
        focusHelper.placeCursor(loginButton, cursorOffset);
        loginButton.requestFocus();
        submitLogin();
    }

    /**
     * Cancels with interruption; loginTask keeps its value afterwards.
     */
    public void cancelLogin() {
        if (loginTask != null) {
            loginTask.cancel(true);
        }
    }

    public void focusMailTel() {
        mailTelEdit.requestFocus();
    }

    /**
     * Called from LoginFragment.prepareClose, placing both the cursor and focus on the back
     * button.
     */
    public void showBackButton() {
        focusHelper.placeCursor(backButton, cursorOffset);
        backButton.requestFocus();
    }

    public void setListener(LoginCallbacks listener) {
        this.listener = listener;
    }
}

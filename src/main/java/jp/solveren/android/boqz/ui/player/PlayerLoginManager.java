/*
 * Coordinates the player's login and registration UI: a login view, an introduction dialog, a
 * register dialog and one generic dialog. Each start flow builds a dialog and returns a promise;
 * callback classes resolve that promise once the dialog has initialised. Those callbacks also
 * write registerDialog back into this manager and call package-level methods such as
 * showNonmemberBooting. The introductionDialog field decides where resumeRegistration goes: it
 * reopens the dialog when the field is set, and otherwise notifies the player. dismissAllDialogs
 * closes whichever of the three dialogs is showing.
 */
package jp.solveren.android.boqz.ui.player;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.player.PlayerNotifier;
import jp.solveren.android.boqz.api.player.PlayerScreenType;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.ui.dialog.BaseDialog;
import jp.solveren.android.boqz.ui.dialog.register.RegisterDialog;
import jp.solveren.android.boqz.ui.dialog.register.introduction.IntroductionDialog;
import jp.solveren.android.boqz.ui.dialog.register.introduction.TrialEndIntroductionDialog;
import jp.solveren.android.boqz.ui.dialog.register.introduction.TrialIntroductionDialog;
import jp.solveren.android.boqz.ui.dialog.register.normal.NormalRegisterDialog;
import jp.solveren.android.boqz.ui.dialog.register.premium.LiveMemberPremiumRegisterDialog;
import jp.solveren.android.boqz.ui.dialog.register.premium.LiveRejectPremiumRegisterDialog;
import jp.solveren.android.boqz.ui.dialog.register.premium.PremiumRegisterDialog;
import jp.solveren.android.boqz.ui.dialog.register.premium.VideoPremiumRegisterDialog;
import jp.solveren.android.boqz.ui.login.LoginView;
import jp.solveren.android.boqz.ui.webview.javascript.StorageExecutorProxy;

public class PlayerLoginManager {

    static final String TAG = PlayerLoginManager.class.getSimpleName();

    private Context context;

    /**
     * Package-visible so the register callbacks can assign the dialog after its views initialise.
     * showNormalRegisterDialog uses it without a null check, so it must be set first.
     */
    RegisterDialog registerDialog;

    /**
     * Null means no introduction is part of the current flow; startLoginForm and
     * showRegisterDialog clear it, and resumeRegistration branches on it.
     */
    IntroductionDialog introductionDialog;

    /**
     * Optional; resumeRegistration calls it with false only when it is non-null.
     */
    SummaryActionListener registerListener;

    private LoginView loginView;

    /**
     * Limits fetchData to a single call per register dialog; runNormalRegistration resets it for
     * each new dialog.
     */
    private boolean registerShown = false;

    /**
     * Holds the last dialog passed to showDialog, only so that dismissAllDialogs can close it.
     */
    private BaseDialog dialog;

    public PlayerLoginManager(Context context, LoginView loginView) {
        this.context = context;
        // The listener is attached at construction, so form actions and key handling route back
        // here from the start.
        bindLoginView(loginView);
    }

    private void bindLoginView(LoginView loginView) {
        this.loginView = loginView;
        final LoginFormListener listener = new LoginFormListener(this);
        loginView.setListener(listener);
    }

    private void attachIntroductionListener(IntroductionDialog dialog) {
        dialog.setCallback(new IntroductionDialogListener(this));
    }

    /**
     * プレミアムお試し相談のダイアログを表示します。
     */
    final void showIntroductionDialog() {
        introductionDialog.show();
    }

    /**
     * プレミアムお試し相談ダイアログを非表示にします。
     */
    final void dismissIntroductionDialog() {
        introductionDialog.dismiss();
    }

    /**
     * 非会員起動を解除し、ログイン画面を表示します。
     */
    final void showNonmemberBooting() {
        // The storage write is fire-and-forget: only a failure is observed, and
        // WebStorageFailCallback just logs it. The login view is shown without waiting for the
        // write.
        new StorageExecutorProxy().getFactory()
                .createBooleanWriteRequest(R.string.isForceNonmemberBooting, false)
                .fail(new WebStorageFailCallback(this));

        // ログイン画面を表示させる
        loginView.setVisibility(View.VISIBLE);
        loginView.focusMailTel();
    }

    /**
     * ログイン画面を閉じ、お試し相談ダイアログがあれば再表示します。
     */
    final void resumeRegistration() {
        hideLoginView();
        // When an introduction dialog is in the flow, closing the login view returns to it.
        // Otherwise the player is notified of the return and the summary listener is told false.
        if (introductionDialog != null) {
            showIntroductionDialog();
        } else {
            final PlayerNotifier notifier = new PlayerNotifier();
            notifier.returnFromLoginForm2().fail(new LoginFormReturnFailCallback(this));
            if (registerListener != null) {
                registerListener.onSummaryToggle(false);
            }
        }
    }

    final void hideLoginView() {
        loginView.setVisibility(View.GONE);
    }

    /**
     * 登録ダイアログを表示します。
     */
    final void showNormalRegisterDialog() {
        if (!registerShown) {
            // The first show of a dialog fetches its data, and later shows reuse that data until
            // runNormalRegistration builds a new dialog and clears the flag.
            registerDialog.fetchData();
            registerShown = true;
        }
        registerDialog.show();
    }

    /**
     * 非会員トライアルの登録フローです。
     */
    public ClearablePromise startNonmemberRegistration() {
        final BoqzDeferredObject deferred = new BoqzDeferredObject();

        // Any previous introduction is closed before being replaced, so only the new one stays
        // referenced.
        if (introductionDialog != null) {
            introductionDialog.dismiss();
        }

        final PlayerScreenType screenType = PlayerScreenType.VIDEO_NONMEMBER;
        final TrialIntroductionDialog dialog = new TrialIntroductionDialog(context);
        attachIntroductionListener(dialog);
        introductionDialog = dialog;
        // The returned deferred resolves with the trial dialog only after the register dialog has
        // initialised and been stored on this manager.
        runNormalRegistration(screenType).done(new NormalRegisterDoneCallback2(this, deferred, dialog));
        return deferred;
    }

    public void showDialog(BaseDialog dialog) {
        this.dialog = dialog;
        dialog.show();
    }


    public void showRegisterDialog(RegisterDialog dialog) {
        // A register dialog supplied directly replaces any introduction, so resumeRegistration
        // will take the notifier branch.
        introductionDialog = null;
        registerDialog = dialog;
        registerDialog.fetchData();
        registerDialog.show();
    }

    public void setIntroductionDialog(IntroductionDialog dialog) {
        this.introductionDialog = dialog;
        introductionDialog.fetchData();
        introductionDialog.show();
    }

    public void setRegisterListener(SummaryActionListener listener) {
        this.registerListener = listener;
    }


    /**
     * ログインフォームでのキーイベントをハンドリングします。
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events go to the login view only while it is visible; returning false leaves the
        // event to the caller.
        if (isLoginViewShowing()) {
            return loginView.handleKeyEvent(event);
        } else {
            return false;
        }
    }

    /**
     * 非会員再生数超過時の登録フローです。
     */
    public ClearablePromise startNonmemberOverRegistration() {
        final BoqzDeferredObject deferred = new BoqzDeferredObject();

        if (introductionDialog != null) {
            introductionDialog.dismiss();
        }

        final TrialEndIntroductionDialog dialog = new TrialEndIntroductionDialog(context);
        attachIntroductionListener(dialog);
        // Unlike the trial flow, this dialog also reacts to cancellation through
        // LoginFormCancelListener.
        dialog.setOnCancelListener(new LoginFormCancelListener(this));
        introductionDialog = dialog;
        // Resolving the returned deferred is left to IntroductionRegisterDoneCallback once the
        // register dialog is ready.
        runNormalRegistration(PlayerScreenType.VIDEO_NONMEMBER_OVER).done(new IntroductionRegisterDoneCallback(this, deferred, dialog));
        return deferred;
    }

    /**
     * プレミアム登録フローです。
     */
    public ClearablePromise startPremiumGuestRegistration() {
        return runPremiumRegistration(new VideoPremiumRegisterDialog(context));
    }

    /**
     * プレミアム登録フローです。
     */
    public ClearablePromise startPremiumMemberRegistration() {
        return runPremiumRegistration(new LiveMemberPremiumRegisterDialog(context));
    }

    /**
     * プレミアム登録フローです。
     */

    public ClearablePromise startPremiumFreeRegistration() {
        return runPremiumRegistration(new LiveRejectPremiumRegisterDialog(context));
    }

    /**
     * ログインフォーム表示フローです。
     */
    public void startLoginForm() {
        // Does nothing while the login view is already visible, so a second register dialog is not
        // built over the first.
        if (!isLoginViewShowing()) {
            introductionDialog = null;
            runNormalRegistration(PlayerScreenType.LOGIN_FORM).done(new NormalRegisterSuccessCallback(this));
        }
    }

    /**
     * ログイン系画面実行中です。
     */
    public boolean isLoginViewShowing() {
        return loginView.getVisibility() == View.VISIBLE;
    }

    /**
     * The dialog's back-button promise feeds PremiumRegisterDoneCallback on success and
     * RegisterPromiseFailCallback on failure. Both receive the deferred that is returned here.
     */
    private BoqzDeferredObject runPremiumRegistration(final PremiumRegisterDialog dialog) {
        final BoqzDeferredObject deferred = new BoqzDeferredObject();
        dialog.bindBackButton()
                .done(new PremiumRegisterDoneCallback(this, deferred, dialog))
                .fail(new RegisterPromiseFailCallback(this, deferred));
        return deferred;
    }

    private ClearablePromise runNormalRegistration(PlayerScreenType type) {
        // The flag is reset before the new dialog exists, so that dialog's first
        // showNormalRegisterDialog call fetches data.
        registerShown = false;
        final BoqzDeferredObject deferred = new BoqzDeferredObject();

        final NormalRegisterDialog dialog = new NormalRegisterDialog(context, type);
        dialog.initViews().done(new NormalRegisterDoneCallback(this, dialog, deferred))
                .fail(new RegisterPromiseRejectCallback(this, deferred));
        return deferred;
    }

    public void dismissAllDialogs() {
        // Each dialog is null-checked and dismissed only while showing, so this can be called at
        // any point in any flow.
        if (registerDialog != null && registerDialog.isShowing()) {
            registerDialog.dismiss();
        }

        if (introductionDialog != null && introductionDialog.isShowing()) {
            introductionDialog.dismiss();
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * Hosts LoginView and turns its callbacks into notifications to the player through PlayerNotifier,
 * mostly followed by requestClose. Before a manual login it reads two stored values, which
 * LoginStateCallback writes into screen and hasSession, and keeps the form hidden until they
 * arrive; an auto login skips this and submits at once. The is_notified argument records that a
 * notification has gone out, so prepareClose sends the return-from-form notice only when nothing
 * else was sent. Failures of these notifications go to small callbacks that log or ignore them.
 */
package jp.solveren.android.boqz.ui.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.solveren.android.app.AbstractContentFragment;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.player.PlayerCommandApi;
import jp.solveren.android.boqz.api.player.PlayerNotifier;
import jp.solveren.android.boqz.api.player.PlayerScreenType;
import jp.solveren.android.boqz.api.request.ApiRequestFactory;
import jp.solveren.android.boqz.ui.dialog.ButtonType;
import jp.solveren.android.boqz.ui.dialog.CommonDialog;
import jp.solveren.android.boqz.ui.dialog.register.normal.NormalRegisterDialog;
import jp.solveren.android.boqz.ui.webview.javascript.StorageExecutorProxy;

import org.jdeferred.android.AndroidDeferredManager;

public class LoginFragment extends AbstractContentFragment implements LoginCallbacks {

    final static String tag = LoginFragment.class.getSimpleName();

    LoginView loginView;

    /**
     * Created on the first register request made without a session and reused afterwards.
     */
    NormalRegisterDialog registerDialog = null;

    /**
     * These defaults stay in place when the storage read fails; LoginStateCallback overwrites both
     * on success.
     */
    PlayerScreenType screen = PlayerScreenType.LOGIN_FORM;

    /**
     * Chooses what onLoginCancelled does: true sends the return-to-register notice and closes,
     * false opens the register dialog.
     */
    boolean hasSession = false;

    /**
     * is_notified starts false and is only flipped by markNotified; keeping it in the arguments
     * bundle lets the callbacks and prepareClose read the same value.
     */
    public static LoginFragment newInstance(boolean isAuto) {
        LoginFragment f = new LoginFragment();

        Bundle args = new Bundle();
        args.putBoolean("is_auto", isAuto);
        args.putBoolean("is_notified", false);
        f.setArguments(args);

        return f;
    }

    public static String getAnalyticsName() {
        return "LA";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loginView = (LoginView) view.findViewById(R.id.login);
        loginView.setListener(this);

        if (isAutoLogin()) {
            loginView.startAutoLogin();
        } else {
            loadIntroduction();
        }
    }

    /**
     * Hides the form while both storage requests run in parallel; the always callback reveals it
     * whether they resolve or reject.
     */
    private void loadIntroduction() {
        loginView.setVisibility(View.GONE);
        ApiRequestFactory storage = new StorageExecutorProxy().getFactory();

        AndroidDeferredManager manager = new AndroidDeferredManager();
        manager.when(storage.createStringRequest(R.string.introductionSec),
                storage.createBooleanRequest(R.string.isFromIntroductionDialog))
                .always(new LoginStateCallback(this));
    }

    private boolean isAutoLogin() {
        return getArguments().getBoolean("is_auto");
    }

    private boolean isNotified() {
        return getArguments().getBoolean("is_notified");
    }

    /**
     * Called before each notification that ends the form, including from RegisterDialogListener.
     */
    final void markNotified() {
        getArguments().putBoolean("is_notified", true);
    }

    final void showRegisterError() {
        CommonDialog dialog =
                new CommonDialog(getActivity(), ButtonType.OK, null,
                        getString(R.string.register_dialog_error), null);
        dialog.show();
    }

    @Override
    public boolean handleKey(KeyEvent keyEvent) {
        return loginView.handleKeyEvent(keyEvent);
    }

    @Override
    public void prepareClose() {
        // Stops any pending login first. Then, only if no notification went out, focus moves to
        // the back button and the return notice is sent once; its failure is ignored.
        loginView.cancelLogin();

        if (!isNotified()) {
            loginView.showBackButton();

            markNotified();
            PlayerCommandApi api = new PlayerNotifier();
            api.returnFromLoginForm2().fail(new FailIgnoreCallback(this));
        }
    }

    @Override
    public void onLoginSucceeded() {
        markNotified();
        PlayerCommandApi api = new PlayerNotifier();
        api.loggedIn2().fail(new NotifyLoggedInFailCallback(this));
        requestClose();
    }

    @Override
    public void onLoginCancelled() {
        if (hasSession) {
            markNotified();
            PlayerCommandApi api = new PlayerNotifier();
            api.returnFromLoginFormToRegisterDialog2().fail(new NotifyReturnFailCallback(this));
            requestClose();
        } else {
            // Without a session the dialog is built once: initViews resolves into
            // RegisterDoneCallback, which shows it, or fails into the register error dialog. Later
            // calls just show the existing instance.
            if (registerDialog == null) {
                registerDialog = new NormalRegisterDialog(getActivity(), screen);
                registerDialog
                        .initViews()
                        .done(new RegisterDoneCallback(this))
                        .fail(new RegisterErrorCallback(this));
            } else {
                registerDialog.show();
            }
        }
    }

    @Override
    public void onSaveSessionFailed() {
        markNotified();
        PlayerCommandApi api = new PlayerNotifier();
        api.remindPass2().fail(new RemindPassFailCallback(this));
        requestClose();
    }

    @Override
    public void onLoginStarted() {
        // Unlike the other handlers, this sends no notification and leaves is_notified unchanged.
        requestClose();
    }

    @Override
    public void onConfirmExit() {
        markNotified();
        PlayerCommandApi api = new PlayerNotifier();
        api.accountLockRelease2().fail(new AccountLockFailCallback(this));
        requestClose();
    }
}

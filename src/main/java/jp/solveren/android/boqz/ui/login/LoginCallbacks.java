/*
 * Callbacks through which the login screen reports success, cancellation, session-save failure,
 * start and confirmed exit.
 */
package jp.solveren.android.boqz.ui.login;

public interface LoginCallbacks {

    /** ログイン成功時に呼び出される */
    void onLoginSucceeded();

    void onLoginCancelled();

    void onSaveSessionFailed();

    void onLoginStarted();

    /** 終了確認時に呼び出される */
    void onConfirmExit();
}

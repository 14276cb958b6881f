package jp.solveren.android.boqz.api.player;

import jp.solveren.android.boqz.promise.ClearablePromise;

/**
 * プレイヤーへ送信する全APIを定義したインタフェース。
 */
public interface PlayerCommandApi {

    /** プレイヤーから戻ることを表すAPI。 */
    ClearablePromise returnFromPlayer2();

    /** キーダウンを表すAPI。 */
    ClearablePromise keyDown2(int code);

    /** メールアドレス登録用のAPI。 */
    ClearablePromise sendMailRegister2(String mailAddress);

    /** 検索を表すAPI。 */
    ClearablePromise search2(String tagValue, String searchType);

    /** リロードを表すAPI。 */
    ClearablePromise reload2();

    /** キーアップを表すAPI。 */
    ClearablePromise keyUp2(int code);

    /** ログインが完了したことを表すAPI。 */
    ClearablePromise loggedIn2();

    /** ログインフォームから登録ダイアログへ戻ることを表すAPI。 */
    ClearablePromise returnFromLoginFormToRegisterDialog2();

    /** ログインフォームから戻ることを表すAPI。 */
    ClearablePromise returnFromLoginForm2();

    /** パスワードリマインダーを表すAPI。 */
    ClearablePromise remindPass2();

    /** アカウントロック解除を表すAPI。 */
    ClearablePromise accountLockRelease2();

    /** 検索フォームから戻ることを表すAPI。 */
    ClearablePromise returnFromSearchForm2();

    /** 戻るキーのキーアップを表すAPI。 */
    ClearablePromise keyUpBack2();

    /** 終了ダイアログが呼ばれたことを表すAPI。 */
    ClearablePromise calledExitDialog2();
}

package jp.solveren.android.boqz.api.mylist;

import jp.a.a.a.login.LoginOutcome;

/**
 * マイリスト追加実行インタフェース。
 */
public interface MylistAdder {

    /**
     * マイリスト追加を実行する。
     * @param mylistId マイリストID。
     * @param threadId スレッドID。
     * @param loginOutcome ログイン結果。
     */
    Void invoke(org.b.a.identity.ValueHolder mylistId, org.b.a.identity.ValueHolder threadId, LoginOutcome loginOutcome);
}

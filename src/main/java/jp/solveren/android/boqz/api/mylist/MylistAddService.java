/*
 * Exposes mylist addition as a request handler that delegates each invoke call to a
 * GadgetMylistAdder created in the constructor; request creation is not supported, so both
 * createRequest and b throw UnsupportedOperationException.
 */
package jp.solveren.android.boqz.api.mylist;

import jp.a.a.a.login.LoginOutcome;
import jp.zalrenix.async.AsyncCallback;
import jp.zalrenix.async.RequestHandler;

/**
 * マイリスト追加実装。
 */
public class MylistAddService implements RequestHandler {

    /** ID 0。 */
    public static final org.b.a.identity.ValueHolder zeroId = org.b.a.identity.impl.LongValue.of(Long.valueOf(0L));

    /** マイリスト追加実行インタフェース。 */
    private final MylistAdder mylistAdder;

    /**
     * コンストラクタ。
     */
    public MylistAddService() {
        // The adder is fixed here, so every instance performs additions through the JavaScript
        // gadget path.
        this.mylistAdder = new GadgetMylistAdder();
    }

    /**
     * マイリスト追加処理を実行する。
     * @param mylistId マイリストID。
     */
    @Override
    public Void invoke(org.b.a.identity.ValueHolder mylistId, org.b.a.identity.ValueHolder threadId, LoginOutcome loginOutcome) {
        return mylistAdder.invoke(mylistId, threadId, loginOutcome);
    }

    /**
     * リクエストの生成(未サポート)。
     * @param mylistId マイリストID
     * @return {@link AsyncCallback}の実装
     * @throws UnsupportedOperationException 常に送出する。
     */
    public AsyncCallback createRequest(org.b.a.identity.ValueHolder mylistId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public org.b.a.identity.Identifier b(org.b.a.identity.ValueHolder argument) {
        // Routes through createRequest, so this call always ends in UnsupportedOperationException
        // rather than returning.
        return createRequest(argument);
    }

}

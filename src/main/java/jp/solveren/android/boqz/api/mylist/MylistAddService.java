package jp.solveren.android.boqz.api.mylist;

import jp.a.a.a.login.LoginOutcome;
import jp.zalrenix.async.AsyncCallback;
import jp.zalrenix.async.RequestHandler;

/**
 * マイリスト追加実装。
 */
public class MylistAddService implements RequestHandler {

    /** ID 0。 */
    public static final org.b.a.b.b zeroId = org.b.a.b.a.d.a(Long.valueOf(0L));

    /** マイリスト追加実行インタフェース。 */
    private final MylistAdder mylistAdder;

    /**
     * コンストラクタ。
     */
    public MylistAddService() {
        // The adder is fixed here, so every invoke goes to GadgetMylistAdder.
        this.mylistAdder = new GadgetMylistAdder();
    }

    /**
     * マイリスト追加処理を実行する。
     * @param mylistId マイリストID。
     */
    @Override
    public Void invoke(org.b.a.b.b mylistId, org.b.a.b.b threadId, LoginOutcome loginOutcome) {
        return mylistAdder.invoke(mylistId, threadId, loginOutcome);
    }

    /**
     * リクエストの生成(未サポート)。
     * @param mylistId マイリストID
     * @return {@link AsyncCallback}の実装
     * @throws UnsupportedOperationException 常に送出する。
     */
    public AsyncCallback createRequest(org.b.a.b.b mylistId) {
        // Request creation is unsupported. This handler works only through invoke.
        throw new UnsupportedOperationException();
    }

    @Override
    public org.b.a.b.a_2 toAdapter(org.b.a.b.b argument) {
        // Always throws UnsupportedOperationException through createRequest.
        return createRequest(argument);
    }

}

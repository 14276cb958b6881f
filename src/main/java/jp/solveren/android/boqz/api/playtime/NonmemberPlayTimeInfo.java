/*
 * Fetches the play time limits for users who are not logged in and delivers them as a parsed
 * PlayTimeSource through a promise.
 */
package jp.solveren.android.boqz.api.playtime;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.api.request.FactoryProvider;

/**
 * 未ログイン時の再生可能時間情報。
 */
public class NonmemberPlayTimeInfo {

    /** ログタグ。 */
    protected static final String TAG = NonmemberPlayTimeInfo.class.getSimpleName();

    /** APIクライアント。 */
    private final FactoryProvider client;

    /**
     * 構築する。
     * @param client APIクライアント。
     */
    public NonmemberPlayTimeInfo(FactoryProvider client) {
        this.client = client;
    }

    /**
     * 再生可能時間情報を取得する。
     * @return プロミスオブジェクト。
     */
    public ClearablePromise fetchPlayTimeInfo() {
        ClearablePromise promise =
                client.getFallbackFactory().createJsonRequest(R.string.nonmemberPlayTimeInfo);
        BoqzDeferredObject bdo = new BoqzDeferredObject();
        // NonmemberInfoDoneCallback resolves bdo after parsing, while passing bdo to fail forwards
        // a failed request to it, so callers watch one promise for both request and parse
        // outcomes.
        promise.done(new NonmemberInfoDoneCallback(this,bdo)).fail(bdo);

        return bdo;
    }
}

/*
 * Reads and writes the request list under the liveListApiInfos resource through the factory from
 * FactoryProvider, using ApiRequestListConverter for the JSON form. Both methods report conversion
 * failures by returning a rejected promise instead of throwing, so callers see them through fail.
 */
package jp.solveren.android.boqz.playlist;

import java.util.List;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.request.FactoryProvider;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;

import jp.solveren.error.ResponseException;

import org.json.JSONArray;

/**
 * LiveListを保存するクラス
 */
public class LiveListStoreImpl implements LiveListStore {

    /**
     * Uses PlayListStoreImpl's simple name, so log lines from this store and from
     * LiveListLoadCallback carry the same tag as the playlist store.
     */
    protected static final String LOG_TAG = PlayListStoreImpl.class.getSimpleName();

    private final FactoryProvider client;

    public LiveListStoreImpl(FactoryProvider client) {
        this.client = client;
    }

    @Override
    public ClearablePromise load() {

        ClearablePromise promise = this.client.getFactory().createJsonRequest(R.string.liveListApiInfos);

        BoqzDeferredObject deferred = new BoqzDeferredObject();

        // A rejection of the read request is forwarded to deferred unchanged, while a done result
        // is first converted by LiveListLoadCallback.
        promise.done(new LiveListLoadCallback(this,deferred))
                .fail(deferred);
        return deferred;
    }


    @Override
    public ClearablePromise save(final List requestList) {
        ApiRequestListConverter converter = new ApiRequestListConverter();
        JSONArray array = null;
        try {
            array = converter.toJsonArray(requestList);
        } catch (ResponseException e) {
            BoqzDeferredObject deferred = new BoqzDeferredObject();
            deferred.reject(e);
            return deferred;
        }

        // json形式に変換して保存する
        return this.client.getFactory().createJsonWriteRequest(R.string.liveListApiInfos, array);
    }


}

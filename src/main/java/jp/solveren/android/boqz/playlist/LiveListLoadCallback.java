/*
 * Done callback for LiveListStoreImpl.load that takes the JSON array the read request resolved
 * with and converts it through ApiRequestListConverter. It resolves the store's deferred with the
 * resulting List, or rejects it with an ApiException wrapping the ResponseException when any
 * element fails to convert.
 */
package jp.solveren.android.boqz.playlist;

import java.util.List;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.api.request.ApiException;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.error.ResponseException;

import org.jdeferred.DoneCallback;
import org.json.JSONArray;

class LiveListLoadCallback implements DoneCallback {

    final LiveListStoreImpl requester;
    final BoqzDeferredObject deferred;

    LiveListLoadCallback(LiveListStoreImpl requester, BoqzDeferredObject deferred){
        this.requester = requester;
        this.deferred = deferred;
    }

    public void handleResponse(JSONArray value){
        Logger.info(LiveListStoreImpl.LOG_TAG, "onDone");
        ApiRequestListConverter converter = new ApiRequestListConverter();
        try {
            List liveList = converter.fromJsonArray(value);
            deferred.resolve(liveList);
        }catch (ResponseException ex){
            this.deferred.reject(new ApiException(ex));
        }
    }

    @Override
    public void onDone(Object arg0) {
        // The cast assumes the underlying read request resolves with a JSONArray.
        this.handleResponse((JSONArray)arg0);
    }
}

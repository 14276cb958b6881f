/*
 * Turns the JSON response of the play-time request into a PlayTimeSource and settles the given
 * deferred with it: resolved on a successful parse, rejected with an ApiException when parsing
 * fails.
 */
package jp.solveren.android.boqz.api.playtime;

import jp.solveren.error.ResponseException;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.api.request.ApiException;

import org.jdeferred.DoneCallback;
import org.json.JSONObject;

class NonmemberInfoDoneCallback implements DoneCallback {
    final NonmemberPlayTimeInfo outer;
    final BoqzDeferredObject deferred;
    NonmemberInfoDoneCallback(NonmemberPlayTimeInfo outer,
                              BoqzDeferredObject bdo){
        this.outer = outer;
        this.deferred = bdo;
    }
    public void handleResponse(JSONObject result) {
        Logger.info(NonmemberPlayTimeInfo.TAG, "onDone");

        // レスポンス解析
        PlayTimeParser converter = new PlayTimeParser();
        try {
            PlayTimeSource table = converter.parse(result);
            deferred.resolve(table);
        } catch (ResponseException e) {
            // PlayTimeParser wraps JSON structure errors, date errors and a missing default entry
            // in ResponseException, so all of these reach the caller as a rejection rather than a
            // thrown exception.
            deferred.reject(new ApiException(e));
        }
    }

    @Override
    public void onDone(Object jsonObject) {
        handleResponse((JSONObject)jsonObject);
    }
}

/*
 * Done callback for PlayListStoreImpl.load that unpacks the three combined results, converts the
 * item array and validates it. If all checks pass, it resolves the store's deferred with an
 * IndexedPlayList. Each failure found here rejects the deferred with an ApiException and returns,
 * so the deferred is settled once.
 */
package jp.solveren.android.boqz.playlist;

import java.util.List;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.api.request.ApiException;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.error.ResponseException;

import org.jdeferred.DoneCallback;
import org.jdeferred.multiple.MultipleResults;
import org.json.JSONArray;

class PlayListLoadDoneCallback implements DoneCallback {

    final PlayListStoreImpl owner;
    final BoqzDeferredObject deferred;

    PlayListLoadDoneCallback(PlayListStoreImpl owner,BoqzDeferredObject deferred){
        this.owner = owner;
        this.deferred = deferred;
    }

    public void handleResults(MultipleResults results){
        Logger.info(PlayListStoreImpl.LOG_TAG, "onDone");

        // title
        String title = (String) results.get(0).getResult();
        // index
        Integer index = (Integer)results.get(1).getResult();
        // list
        JSONArray array = (JSONArray)results.get(2).getResult();

        PlayListItemListConverter converter = new PlayListItemListConverter();
        List list;
        try {
            list = converter.fromJsonArray(array);
        }catch (ResponseException ex){
            this.deferred.reject(new ApiException(ex));
            return;
        }

        if(list.isEmpty()){
            this.deferred.reject(new ApiException("PlayList Error: no items."));
            return;
        }

        // Valid positions run from 0 to size - 1: with three items, index 2 is accepted and index
        // 3 or -1 is rejected.
        if(index<0 || index >=list.size()){
            this.deferred.reject(new ApiException("PlayList Error: index is invalid. : "+index));
            return;
        }
        PlayList playList = new IndexedPlayList(title,list,index);

        this.deferred.resolve(playList);
    }

    @Override
    public void onDone(Object arg0) {
        this.handleResults((MultipleResults)arg0);
    }
}

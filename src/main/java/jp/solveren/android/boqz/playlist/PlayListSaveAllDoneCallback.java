/*
 * Done callback for PlayListStoreImpl.saveWithReserved that runs once the playlist save, the
 * reserved flag write and the request list save have all resolved. It logs and resolves the
 * store's deferred with null, discarding the individual results.
 */
package jp.solveren.android.boqz.playlist;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.DoneCallback;
import org.jdeferred.multiple.MultipleResults;

class PlayListSaveAllDoneCallback implements DoneCallback {

    final PlayListStoreImpl owner;
    final BoqzDeferredObject deferred;

    PlayListSaveAllDoneCallback(PlayListStoreImpl owner,BoqzDeferredObject deferred){
        this.owner = owner;
        this.deferred = deferred;
    }

    public void handleResults(MultipleResults results){
        Logger.info(PlayListStoreImpl.LOG_TAG, "onDone");
        this.deferred.resolve(null);
    }

    @Override
    public void onDone(Object arg0) {
        this.handleResults((MultipleResults)arg0);
    }
}

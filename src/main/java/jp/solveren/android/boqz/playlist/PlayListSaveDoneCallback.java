/*
 * Done callback for PlayListStoreImpl.save that runs after the title, index and item array writes
 * all resolve. It logs and resolves the store's deferred with null, so callers learn only that the
 * whole save finished.
 */
package jp.solveren.android.boqz.playlist;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.DoneCallback;
import org.jdeferred.multiple.MultipleResults;

class PlayListSaveDoneCallback implements DoneCallback{

    final PlayListStoreImpl owner;
    final BoqzDeferredObject deferred;

    PlayListSaveDoneCallback(PlayListStoreImpl owner,BoqzDeferredObject deferred){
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

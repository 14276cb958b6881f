/*
 * Fail callback for PlayListStoreImpl.save: when any of the three writes fails, it logs and
 * rejects the store's deferred with that rejection value cast to Throwable, so the caller sees the
 * first failure.
 */
package jp.solveren.android.boqz.playlist;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.FailCallback;
import org.jdeferred.multiple.OneReject;

class PlayListSaveFailCallback implements FailCallback{

    final PlayListStoreImpl owner;
    final BoqzDeferredObject deferred;

    PlayListSaveFailCallback(PlayListStoreImpl owner,BoqzDeferredObject deferred){
        this.owner = owner;
        this.deferred = deferred;
    }

    public void handleFailure(OneReject reject){
        Logger.info(PlayListStoreImpl.LOG_TAG, "onFail");
        this.deferred.reject((Throwable)reject.getReject());
    }

    @Override
    public void onFail(Object arg0) {
        this.handleFailure((OneReject)arg0);
    }
}

/*
 * Persists a playlist as three separate values (its title, its current index and its items as a
 * JSON array) through request objects from the FactoryProvider's factory. Each method starts its
 * requests, combines them with AndroidDeferredManager.when and hands back its own
 * BoqzDeferredObject, which the callback classes settle. saveWithReserved builds on save and adds
 * the request list and a reserved flag.
 */
package jp.solveren.android.boqz.playlist;

import java.util.List;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.request.FactoryProvider;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;

import jp.solveren.error.ResponseException;

import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;
import org.json.JSONArray;

/**
 * プレイリストを保存するクラス
 */
public class PlayListStoreImpl implements PlayListStore {

    protected static final String LOG_TAG = PlayListStoreImpl.class.getSimpleName();

    private final FactoryProvider client;

    public PlayListStoreImpl(FactoryProvider client) {
        this.client = client;
    }

    @Override
    public ClearablePromise load() {

        // This object is returned to the caller and is settled only by PlayListLoadDoneCallback or
        // PlayListLoadFailCallback.
        BoqzDeferredObject deferred = new BoqzDeferredObject();

        // すべて読み込み終わるまで処理を終わらない
        Promise promise = new AndroidDeferredManager().when(
                this.client.getFactory().createStringRequest(R.string.playListTitle),
                this.client.getFactory().createIntRequest(R.string.playIndex),
                this.client.getFactory().createJsonRequest(R.string.playList));

        // when fails as soon as one read fails, and otherwise resolves with the results in
        // argument order, which the done callback depends on.
        promise.done(new PlayListLoadDoneCallback(this,deferred))
                .fail(new PlayListLoadFailCallback(this,deferred));

        return deferred;
    }

    @Override
    public ClearablePromise save(PlayList playList) {
        final String title = playList.getTitle();
        final int position = playList.getIndex();
        BoqzDeferredObject deferred = new BoqzDeferredObject();

        // Items are converted before any write starts, so an unconvertible item rejects the
        // promise without touching the stored title or index.
        JSONArray array = null;
        try {
            PlayListItemListConverter converter = new PlayListItemListConverter();
            array = converter.toJsonArray(playList.getItems());
        } catch (ResponseException e) {
            deferred.reject(e);
            return deferred;
        }

        // すべて保存し終わるまで処理を終わらない
        Promise promise = new AndroidDeferredManager().when(
                this.client.getFactory().createStringWriteRequest(R.string.playListTitle, title),
                this.client.getFactory().createIntWriteRequest(R.string.playIndex, position),
                this.client.getFactory().createJsonWriteRequest(R.string.playList, array));

        promise.done(new PlayListSaveDoneCallback(this,deferred))
                .fail(new PlayListSaveFailCallback(this,deferred));

        return deferred;
    }

    @Override
    public ClearablePromise saveWithReserved(PlayList playList,final List requestList) {

        // This starts the playlist writes at once, and its promise joins the combined wait below.
        ClearablePromise playListSave = this.save(playList);

        final ClearablePromise liveListSave;
        if(requestList!=null){
            LiveListStoreImpl store = new LiveListStoreImpl(this.client);
            liveListSave = store.save(requestList);
        }else{
            // A null request list is replaced by an already-resolved promise, so when always
            // receives three promises and nothing is written for the list.
            BoqzDeferredObject deferred = new BoqzDeferredObject();
            deferred.resolve(true);
            liveListSave = deferred;
        }

        final ClearablePromise reserveSave = this.client.getFactory().createBooleanWriteRequest(R.string.playListReserved, true);

        // すべて保存し終わるまで処理を終わらない
        BoqzDeferredObject deferred = new BoqzDeferredObject();
        Promise promise = new AndroidDeferredManager().when(playListSave,reserveSave,liveListSave);

        promise.done(new PlayListSaveAllDoneCallback(this,deferred))
                .fail(new PlayListSaveAllFailCallback(this,deferred));

        return deferred;
    }
}

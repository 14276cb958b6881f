/*
 * Declares asynchronous loading and saving of a playlist, plus a save that also stores a request
 * list and a reserved flag.
 */
package jp.solveren.android.boqz.playlist;

import java.util.List;

import jp.solveren.android.boqz.promise.ClearablePromise;

/**
 * プレイリストを保存するクラス
 */
public interface PlayListStore {

    ClearablePromise load();

    /**
     * 保存する
     */
    ClearablePromise save(PlayList playList);

    ClearablePromise saveWithReserved(PlayList playList, final List liveList);

}

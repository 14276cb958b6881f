/*
 * Declares asynchronous loading and saving of a list of requests, each returning a
 * ClearablePromise.
 */
package jp.solveren.android.boqz.playlist;

import java.util.List;

import jp.solveren.android.boqz.promise.ClearablePromise;

/**
 * ライブリストを保存するクラス
 */
public interface LiveListStore {

    ClearablePromise load();

    /**
     * 保存する
     */
    ClearablePromise save(final List requestList);

}

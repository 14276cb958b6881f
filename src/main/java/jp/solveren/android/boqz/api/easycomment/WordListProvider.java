/*
 * Contract for loading easy comment word groups as a ClearablePromise.
 */
package jp.solveren.android.boqz.api.easycomment;

import jp.solveren.android.boqz.promise.ClearablePromise;

public interface WordListProvider {
    ClearablePromise load();
}

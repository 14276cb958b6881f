/*
 * A promise whose registered callbacks can be dropped without settling it.
 */
package jp.solveren.android.boqz.promise;

import org.jdeferred.Promise;

public interface ClearablePromise extends Promise {

    void clearCallbacks();

}

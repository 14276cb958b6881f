/*
 * A Deferred whose reject wraps every failure in an ApiException, so rejections carry one
 * IOException type.
 */
package jp.solveren.android.boqz.api.request;

import org.jdeferred.Deferred;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

public class FailingDeferred extends BoqzDeferredObject {

    public Deferred wrapFailure(Throwable failure) {
        return super.reject(new ApiException(failure));
    }

    @Override
    public Deferred reject(Object failure) {
        // The failure must be a Throwable, because any other object makes this cast throw.
        return wrapFailure((Throwable) failure);
    }
}

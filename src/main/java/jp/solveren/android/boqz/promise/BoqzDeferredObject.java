/*
 * Adapts jdeferred's Android deferred object into a promise that can also be settled from a Future
 * or from another promise's failure. resolvedWith gives an already resolved instance. a blocks on
 * a Future and resolves or rejects with its outcome, and onFail rejects with the failure it
 * receives. clearCallbacks drops every registered callback only while the promise is pending,
 * which PromiseRegistry uses to cancel it without settling it.
 */
package jp.solveren.android.boqz.promise;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.talrolor.client.lib.common.util.Logger;

import org.b.a.a.a_2;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredObject;
import org.jdeferred.impl.DeferredObject;

public class BoqzDeferredObject extends AndroidDeferredObject implements ClearablePromise, a_2, FailCallback {
    private static final String TAG = BoqzDeferredObject.class.getSimpleName();

    public BoqzDeferredObject() {
        super(new DeferredObject());
    }

    public BoqzDeferredObject(Promise promise) {
        super(promise);
    }

    public static BoqzDeferredObject resolvedWith(Object result) {
        BoqzDeferredObject deferred = new BoqzDeferredObject();
        deferred.resolve(result);
        return deferred;
    }

    @Override
    public synchronized void clearCallbacks() {
        // Once resolved or rejected, the callbacks have already run or been queued, so clearing
        // them is skipped.
        if (state == State.PENDING) {
            doneCallbacks.clear();
            failCallbacks.clear();
            progressCallbacks.clear();
            alwaysCallbacks.clear();
        }
    }

    public void failWith(Throwable throwable) {
        Logger.info(TAG, "onFail");
        reject(throwable);
    }

    @Override
    public void a(Future future) {
        try {
            Object result = future.get();
            resolve(result);
            Logger.info(TAG, "onFinished: " + result);
        } catch (InterruptedException e) {
            e.printStackTrace();
            reject(e);
        } catch (ExecutionException e) {
            e.printStackTrace();
            reject(e);
        }
    }

    @Override
    public void onFail(Object o) {
        // The failure value is expected to be a Throwable. Any other type throws
        // ClassCastException here.
        Throwable throwable = (Throwable)o;
        failWith(throwable);
    }

    @Override
    public void waitSafely(long timeout) throws InterruptedException {
        Logger.info(TAG, "BoqzDeferredObject dones not support waitSafely");
        super.waitSafely(timeout);
    }
}

/*
 * Forwards a failed load request to the loader's deferred, after converting the OneReject from
 * when() into an exception through RejectReasons.extractException.
 */
package jp.solveren.android.boqz.setting.basic;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.RejectReasons;

import org.jdeferred.FailCallback;
import org.jdeferred.multiple.OneReject;

class BasicRejectCallback implements FailCallback {
    final BasicSettingsLoader owner;
    final BoqzDeferredObject deferred;

    BasicRejectCallback(BasicSettingsLoader owner,  BoqzDeferredObject deferred) {
        this.owner = owner;
        this.deferred = deferred;
    }

    public void handleReject(OneReject oneReject) {
        deferred.reject(RejectReasons.extractException(oneReject));
    }

    @Override
    public void onFail(Object o) {
        // A multi-promise when() fails with a OneReject, which makes this cast hold.
        this.handleReject((OneReject)o);
    }
}

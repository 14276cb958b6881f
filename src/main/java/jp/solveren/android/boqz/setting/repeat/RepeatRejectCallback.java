/*
 * Forwards a failed repeat-settings request to the loader's deferred, after converting the
 * OneReject from when() into an exception through RejectReasons.extractException.
 */
package jp.solveren.android.boqz.setting.repeat;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.RejectReasons;

import org.jdeferred.FailCallback;
import org.jdeferred.multiple.OneReject;

class RepeatRejectCallback implements FailCallback {
    final RepeatSettingsLoader owner;
    final BoqzDeferredObject deferred;

    RepeatRejectCallback(RepeatSettingsLoader owner,  BoqzDeferredObject deferred) {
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

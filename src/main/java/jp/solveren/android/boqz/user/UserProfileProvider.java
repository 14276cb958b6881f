/*
 * Builds a profile promise from a JSON request that the context's factory creates for the user
 * string resource. Success is parsed by UserProfileDoneCallback. Both success and failure settle
 * the same BoqzDeferredObject, which is what the caller receives.
 */
package jp.solveren.android.boqz.user;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.api.request.FactoryProvider;

public class UserProfileProvider {

    private final FactoryProvider context;

    public UserProfileProvider(FactoryProvider context) {
        this.context = context;
    }

    public ClearablePromise fetchUser() {
        ClearablePromise promise = context.getFactory().createJsonRequest(R.string.user);
        BoqzDeferredObject result = new BoqzDeferredObject();
        promise.done(new UserProfileDoneCallback(this, result)).fail(result);
        return result;
    }
}

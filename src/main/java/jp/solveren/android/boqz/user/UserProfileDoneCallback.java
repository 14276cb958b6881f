/*
 * Turns a raw JSON promise into a profile promise. onDone casts the completed value to JSONObject,
 * and resolveProfile parses it and settles the deferred supplied by UserProfileProvider.
 */
package jp.solveren.android.boqz.user;

import jp.solveren.android.boqz.promise.BoqzDeferredObject;

import org.jdeferred.DoneCallback;
import org.json.JSONObject;

class UserProfileDoneCallback implements DoneCallback {
    final UserProfileProvider provider;
    final BoqzDeferredObject deferred;

    UserProfileDoneCallback(UserProfileProvider provider, BoqzDeferredObject deferred) {
        this.provider = provider;
        this.deferred = deferred;
    }

    /**
     * If parsing throws, this callback rejects the deferred with the exception.
     */
    public void resolveProfile(JSONObject result) {
        UserProfile userProfile;
        try {
            userProfile = new UserProfileParser().parseProfile(result);
        } catch (RuntimeException e) {
            deferred.reject(e);
            return;
        }
        // Resolving after the try means a failure inside resolve is never followed by a reject on
        // the same deferred.
        deferred.resolve(userProfile);
    }

    @Override
    public void onDone(Object o) {
        resolveProfile((JSONObject) o);
    }
}

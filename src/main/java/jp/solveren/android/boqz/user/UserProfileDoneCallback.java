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
     * If parsing throws, this callback never resolves the deferred.
     */
    public void resolveProfile(JSONObject result) {
        UserProfile userProfile = new UserProfileParser().parseProfile(result);
        deferred.resolve(userProfile);
    }

    @Override
    public void onDone(Object o) {
        // The value passed by requestJson must be a JSONObject.
        resolveProfile((JSONObject) o);
    }
}

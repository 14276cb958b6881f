/*
 * Middle step of SessionLoader's promise chain: takes the unique ID and login flag, stores them on
 * the shared loader, then starts the next loads. If logged in, it loads the user profile and two
 * session keys together. Otherwise it resolves three nulls, so SessionResultCallback gets three
 * results in the same order either way.
 */
package jp.solveren.android.boqz.config;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.user.UserProfileProvider;
import jp.solveren.android.boqz.promise.BoqzDeferredObject;
import jp.solveren.android.boqz.promise.ClearablePromise;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;
import org.jdeferred.multiple.MultipleResults;

/**
 * ユニークIDとログイン状態を受け取り、ユーザ情報とセッションキーを読み込む <code>Promise</code> を返します。
 */
class SessionDonePipe implements DonePipe {
    private final SessionLoader sessionLoader;

    SessionDonePipe(SessionLoader sessionLoader) {
        this.sessionLoader = sessionLoader;
    }

    @Override
    public Promise pipeDone(Object result) {
        MultipleResults results = (MultipleResults) result;
        // Index 0 is the unique ID and index 1 the login flag, matching when(p1, p2) in
        // loadSession; unboxing a null flag throws NullPointerException.
        sessionLoader.uniqueId = (String) results.get(0).getResult();
        sessionLoader.loggedIn = (boolean) results.get(1).getResult();
        return buildSessionPromise(results);
    }

    Promise buildSessionPromise(MultipleResults results) {
        Promise promise;
        // Reads loggedIn as set by pipeDone, so pipeDone must store it before this call.
        if (sessionLoader.loggedIn) {
            ClearablePromise p1 = new UserProfileProvider(sessionLoader.dataStore).fetchUser();
            ClearablePromise p2 = sessionLoader.dataStore.getFallbackFactory().createStringRequest(R.string.nicoSessionKey);
            ClearablePromise p3 = sessionLoader.dataStore.getFactory().createStringRequest(R.string.spSessionKey);
            // The order p1, p2, p3 fixes indices 0, 1 and 2, which SessionResultCallback reads as
            // user status, then the two session keys.
            promise = new AndroidDeferredManager().when(p1, p2, p3);
        } else {
            // 未ログインの場合は3つとも null で解決する
            promise = new AndroidDeferredManager().when(new BoqzDeferredObject().resolve(
                    null), new BoqzDeferredObject().resolve(null), new BoqzDeferredObject()
                    .resolve(null));
        }
        return promise;
    }
}

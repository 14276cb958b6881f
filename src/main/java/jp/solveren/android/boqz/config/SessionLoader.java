/*
 * Holds session state filled in by a promise chain. loadSession reads the unique ID and login
 * flag; SessionDonePipe stores them and loads the user and session keys, which
 * SessionResultCallback then stores. Until each step runs, its fields keep their default values.
 */
package jp.solveren.android.boqz.config;

import jp.zalrenix.user.UserStatus;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.request.FactoryProvider;
import jp.solveren.android.boqz.promise.ClearablePromise;
import jp.solveren.android.boqz.ui.webview.javascript.StorageExecutorProxy;

import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;

/**
 * ストレージからユニークID・ログイン状態を読み込み、ログイン済みの場合はユーザ情報とセッションキーを読み込みます。
 */
class SessionLoader {

    /**
     * Also used by SessionDonePipe for the second round of reads; the no-argument constructor
     * supplies a StorageExecutorProxy.
     */
    final FactoryProvider dataStore;

    UserStatus deviceInfo;
    String nicoSessionKey;
    String spSessionKey;

    String uniqueId;

    boolean loggedIn;

    SessionLoader() {
        this(new StorageExecutorProxy());
    }

    SessionLoader(FactoryProvider dataStore) {
        this.dataStore = dataStore;
    }

    /**
     * セッション情報を読み込みます。
     *
     * @return 読み込み完了時に解決される Promise。
     */
    Promise loadSession() {
        // The unique ID comes from the fallback factory and the login flag from the primary one;
        // this order sets the indices pipeDone reads.
        ClearablePromise p1 = dataStore.getFallbackFactory().createStringRequest(R.string.uniqueId);
        ClearablePromise p2 = dataStore.getFactory().createBooleanRequest(R.string.isLoggedIn);
        // Each stage starts only after the one before it resolves, so a failed read leaves the
        // later fields unset.
        return new AndroidDeferredManager().when(p1, p2)
                .then(new SessionDonePipe(this))
                .then(new SessionResultCallback(this));
    }
}

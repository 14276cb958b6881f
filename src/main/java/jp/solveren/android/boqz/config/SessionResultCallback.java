/*
 * Last step of SessionLoader's chain: copies the user status and two session keys from
 * SessionDonePipe's three results onto the loader, all null when not logged in.
 */
package jp.solveren.android.boqz.config;

import jp.zalrenix.user.UserStatus;

import org.jdeferred.DoneCallback;
import org.jdeferred.multiple.MultipleResults;

/**
 * 読み込んだユーザ情報とセッションキーを <code>SessionLoader</code> に設定します。
 */
class SessionResultCallback implements DoneCallback {
    private final SessionLoader sessionLoader;

    SessionResultCallback(SessionLoader sessionLoader) {
        this.sessionLoader = sessionLoader;
    }

    @Override
    public void onDone(Object allResults) {
        MultipleResults results = (MultipleResults) allResults;
        // Indices follow the when(p1, p2, p3) order in buildSessionPromise.
        sessionLoader.deviceInfo = (UserStatus) results.get(0).getResult();
        sessionLoader.nicoSessionKey = (String) results.get(1).getResult();
        sessionLoader.spSessionKey = (String) results.get(2).getResult();
    }
}

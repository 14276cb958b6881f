/*
 * Failure handler for the web storage write in PlayerLoginManager.showNonmemberBooting. It only
 * logs a debug message and drops the throwable, and the login view is shown either way.
 */
package jp.solveren.android.boqz.ui.player;

import jp.talrolor.client.lib.common.util.Logger;

import org.jdeferred.FailCallback;

/**
 * Webストレージ書き込み失敗時のコールバック。
 */
class WebStorageFailCallback implements FailCallback<Throwable> {

    private final PlayerLoginManager owner;

    WebStorageFailCallback(PlayerLoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(Throwable result) {
        Logger.debug(PlayerLoginManager.TAG, "setWebStorage isForceNonmemberBooting");
    }
}

/*
 * Failure handler for the remindPass2 request from LoginFormListener.onSaveSessionFailed; it
 * writes one fixed debug line under PlayerLoginManager's tag and does not show the error.
 */
package jp.solveren.android.boqz.ui.player;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class RemindPassFailCallback implements FailCallback {
        final LoginFormListener parent;

        RemindPassFailCallback(LoginFormListener parent) {
            this.parent = parent;
        }

        public void logRemindPassFailure(Throwable t) {
            Logger.debug(PlayerLoginManager.TAG,"notifyRemindPass");
        }

        @Override
        public void onFail(Object result) {
            logRemindPassFailure((Throwable) result);
        }
    }

/*
 * Failure handler for the account-lock-release request sent by LoginFormListener.onConfirmExit; it
 * writes one fixed debug line under PlayerLoginManager's tag and takes no other action.
 */
package jp.solveren.android.boqz.ui.player;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class AccountLockFailCallback implements FailCallback {
        final LoginFormListener parent;

        AccountLockFailCallback(LoginFormListener parent) {
            this.parent = parent;
        }

        public void logAccountLockFailure(Throwable t) {
            Logger.debug(PlayerLoginManager.TAG,"notifyAccountLockRelease");
        }

        @Override
        public void onFail(Object result) {
            logAccountLockFailure((Throwable) result);
        }
    }

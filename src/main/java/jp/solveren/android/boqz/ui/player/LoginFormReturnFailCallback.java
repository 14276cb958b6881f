/*
 * Failure handler that writes one fixed debug line under PlayerLoginManager's tag and takes no
 * other action; the reject value must be a Throwable for the cast.
 */
package jp.solveren.android.boqz.ui.player;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class LoginFormReturnFailCallback implements FailCallback {
        final PlayerLoginManager loginForm;

        LoginFormReturnFailCallback(PlayerLoginManager loginForm) {
            this.loginForm = loginForm;
        }

        public void logReturnFailure(Throwable t) {
            Logger.debug(PlayerLoginManager.TAG,"notifyReturnFromLoginForm");
        }

        @Override
        public void onFail(Object result) {
            logReturnFailure((Throwable) result);
        }
    }

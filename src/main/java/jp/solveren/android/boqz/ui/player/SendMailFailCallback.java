/*
 * Failure handler for sendMailRegister2 from NormalRegisterDialogListener.onRegisterUrl; it writes
 * one fixed debug line under PlayerLoginManager's tag, and nothing else reacts to the failure.
 */
package jp.solveren.android.boqz.ui.player;

import org.jdeferred.FailCallback;

import jp.talrolor.client.lib.common.util.Logger;

class SendMailFailCallback implements FailCallback {
        final NormalRegisterDialogListener parent;

        SendMailFailCallback(NormalRegisterDialogListener parent) {
            this.parent = parent;
        }

        public void logSendMailFailure(Throwable t) {
            Logger.debug(PlayerLoginManager.TAG,"notifySendMailRegister");
        }

        @Override
        public void onFail(Object result) {
            logSendMailFailure((Throwable) result);
        }
    }

/*
 * Handles the asynchronous storage result requested in PlayerEventHandler.onPlayerStop: the trial
 * registration notice is shown only when the stored flag is false.
 */
package jp.solveren.android.boqz.ui.player.video;

import org.jdeferred.DoneCallback;

class PrepareDoneCallback implements DoneCallback {
    final PlayerEventHandler handler;

    PrepareDoneCallback(PlayerEventHandler handler) {
        this.handler = handler;
    }

    public void handleDone(Boolean result) {
        if (!result) {
            handler.player.showRegisterIntroductionTrial();
        }
    }

    @Override
    public void onDone(Object result) {
        // The cast assumes the request resolves with a Boolean.
        handleDone((Boolean) result);
    }
}

/*
 * Failure side of the same storage request: any failure shows the trial registration notice, so a
 * flag that can't be read is treated like a false one.
 */
package jp.solveren.android.boqz.ui.player.video;

import org.jdeferred.FailCallback;

class PrepareFailCallback implements FailCallback {
    final PlayerEventHandler handler;

    PrepareFailCallback(PlayerEventHandler handler) {
        this.handler = handler;
    }

    public void handleFailure(Throwable th) {
        handler.player.showRegisterIntroductionTrial();
    }

    @Override
    public void onFail(Object th) {
        handleFailure((Throwable) th);
    }
}

/*
 * When a promise fails, releases the fragment's player resources and then reloads the video with
 * loadVideo(true); the failure value itself is not read.
 */
package jp.solveren.android.boqz.ui.player.video;

import org.jdeferred.FailCallback;

class PlayerResetFailCallback implements FailCallback {

    final VideoPlayerFragment owner;

    PlayerResetFailCallback(VideoPlayerFragment owner) {
        this.owner = owner;
    }

    public void resetPlayerOnFail(Throwable result) {
        owner.releaseResources();
        owner.loadVideo(true);
    }

    @Override
    public void onFail(Object result) {
        resetPlayerOnFail((Throwable)result);
    }
}

/*
 * Forwards a failed playlist save to the fragment's onPrepareError; the failure value must be a
 * Throwable.
 */
package jp.solveren.android.boqz.ui.player.live;

import org.jdeferred.FailCallback;

class VideoLoadFailCallback implements FailCallback {
    final VideoByIdsFutureCallback owner;

    VideoLoadFailCallback(VideoByIdsFutureCallback owner) {
        this.owner = owner;
    }

    public void forwardError(Throwable throwable) {
        owner.owner.onPrepareError(throwable);
    }

    @Override
    public void onFail(Object throwable) {
        this.forwardError((Throwable)throwable);
    }
}

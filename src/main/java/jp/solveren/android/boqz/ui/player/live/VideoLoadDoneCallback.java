/*
 * Opens the video once the playlist save succeeds, by casting the fragment's app context to
 * MainActivity. The saved value itself is ignored.
 */
package jp.solveren.android.boqz.ui.player.live;

import jp.solveren.android.app.MainActivity;

import org.jdeferred.DoneCallback;

class VideoLoadDoneCallback implements DoneCallback {
    final VideoByIdsFutureCallback owner;

    VideoLoadDoneCallback(VideoByIdsFutureCallback owner) {
        this.owner = owner;
    }

    public void openVideo(Void ignore) {

        ((MainActivity) owner.owner.getAppContext()).playVideo(this.owner.videoId);
    }

    @Override
    public void onDone(Object ignore) {
        openVideo((Void)ignore);
    }
}

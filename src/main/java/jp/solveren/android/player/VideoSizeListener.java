/*
 * Size-change callback attached by PlayerView2.initialize. It forwards each new size to the engine
 * unless a stored size applies, using the same rule as refreshVideoSize plus a mismatch test.
 */
package jp.solveren.android.player;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final PlayerView2 view;

    VideoSizeListener(PlayerView2 playerView) {
        view = playerView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Example: flag true, stored 1280x720, reported 640x360 gives the engine 1280x720. If the
        // report equals the stored size, or the flag is false, or nothing positive is stored, the
        // reported size passes through.
        if (view.isAdEnabled() && view.videoWidth > 0 && view.videoHeight > 0
                && (width != view.videoWidth || height != view.videoHeight)) {
            view.engine.onVideoSizeChanged(view.videoWidth, view.videoHeight);
        } else {
            view.engine.onVideoSizeChanged(width, height);
        }
    }
}

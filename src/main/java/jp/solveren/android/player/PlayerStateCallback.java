/*
 * Forwards a video size reported by the HTTP proxy to the player's backend; VideoLoadCallback
 * installs it only when ads are enabled.
 */
package jp.solveren.android.player;

import jp.ixvito.client.sdk.core.video.mp4.VideoSizeCallback;
import jp.ixvito.client.sdk.core.video.mp4.VideoSizeInfo;

/**
 * 動画サイズをプレイヤーに反映するコールバックです。
 */
class PlayerStateCallback implements VideoSizeCallback {
    final VideoLoadCallback loader;

    PlayerStateCallback(VideoLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onVideoSize(VideoSizeInfo videoSize) {
        loader.player.playerBackend.setVideoSize(videoSize);
    }
}

/*
 * Receiver that is handed a parsed video size through onVideoSize.
 */
package jp.ixvito.client.sdk.core.video.mp4;

public interface VideoSizeCallback {

    void onVideoSize(VideoSizeInfo videoSize);
}

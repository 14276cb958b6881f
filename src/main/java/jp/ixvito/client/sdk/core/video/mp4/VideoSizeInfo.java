/*
 * Read-only width and height pair, implemented by VideoSize.
 */
package jp.ixvito.client.sdk.core.video.mp4;

public interface VideoSizeInfo {

    int getWidth();

    int getHeight();

}

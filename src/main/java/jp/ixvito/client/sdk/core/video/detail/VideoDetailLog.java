/*
 * Holds only a logging tag taken from the class's simple name.
 */
package jp.ixvito.client.sdk.core.video.detail;

public class VideoDetailLog {

    private static final String TAG = VideoDetailLog.class.getSimpleName();

}

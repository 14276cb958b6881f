/*
 * Immutable result of parsing a watch page: server status, numeric status code and video error
 * code. WatchResponseParser creates it, and VideoWatchFetcher and VideoWatchException read it.
 */
package jp.ixvito.client.sdk.login.video.playback.watch;

public class WatchResponse {

    private final ServerErrorCode status;

    /**
     * 0 when the page had no status_code text.
     */
    private final int statusCode;

    private final VideoErrorCode videoErrorCode;

    public WatchResponse(final ServerErrorCode status,
                         final int statusCode,
                         final VideoErrorCode videoErrorCode) {
        this.status = status;
        this.statusCode = statusCode;
        this.videoErrorCode = videoErrorCode;
    }

    public ServerErrorCode getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public VideoErrorCode getVideoErrorCode() {
        return videoErrorCode;
    }

}

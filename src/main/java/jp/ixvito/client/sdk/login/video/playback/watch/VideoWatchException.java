/*
 * Turns a non-success WatchResponse into an exception carrying the response, an ErrorType mapped
 * from its status, and the video error code. A NEED_LOGIN status never yields this exception,
 * because the constructor throws LoginRequiredException instead. VideoWatchFetcher throws it when
 * the status is not NONE or when no nicohistory cookie came back.
 */
package jp.ixvito.client.sdk.login.video.playback.watch;

import jp.ixvito.client.sdk.common.ErrorType;
import jp.solveren.http.ApiException;
import jp.a.a.a.login.ErrorCode;
import jp.a.a.a.login.LoginRequiredException;

public class VideoWatchException extends ApiException {

    private WatchResponse response;

    private final ErrorType errorType;

    private final VideoErrorCode videoErrorCode;

    /**
     * response must be non-null, since super() reads its status code and status name first; the
     * fields are assigned only after the NEED_LOGIN check.
     */
    public VideoWatchException(final WatchResponse response, final String message) {
        super(
                response.getStatusCode(),
                response.getStatus().name(),
                message);

        if (response.getStatus() == ServerErrorCode.NEED_LOGIN) {
            // ログインが必要な場合はログイン例外として送出する
            throw new LoginRequiredException(ErrorCode.NO_LOGIN);
        }

        this.response = response;
        errorType = mapErrorType();
        videoErrorCode = response.getVideoErrorCode();
    }

    /**
     * Any status not listed, namely UNCLASSIFIED or NONE, stays SERVER_ERROR; NONE arrives here
     * when the page succeeded but the cookie was missing.
     */
    private ErrorType mapErrorType() {
        ErrorType xType = ErrorType.SERVER_ERROR;
        switch (response.getStatus()) {
            case INVALID_TOKEN:
                xType = ErrorType.VIDEO_PLAY_FAILED;
                break;
            case TOKEN_TIMEOUT:
                xType = ErrorType.VIDEO_PLAY_FAILED;
                break;
            case NEED_LOGIN:
                xType = ErrorType.SERVER_NO_LOGIN;
                break;
            case VIDEO_ERROR:
                xType = ErrorType.VIDEO_FORBIDDEN;
                break;
            case SMARTPHONE_FORBIDDEN:
                xType = ErrorType.VIDEO_FORBIDDEN;
                break;
            case NO_VIDEO:
                xType = ErrorType.SERVER_DATA_NOT_FOUND;
                break;
            case BUSY:
                xType = ErrorType.SERVER_BUSY;
                break;
            case MAINTENANCE:
                xType = ErrorType.SERVER_MAINTENANCE;
                break;
            case URGENT:
                xType = ErrorType.SERVER_MAINTENANCE;
                break;
            case ACCESS_LOCK:
                xType = ErrorType.SERVER_ACCESS_LOCK;
                break;
            default:
                break;
        }
        return xType;
    }

    /**
     * Returns the WatchResponse given to the constructor.
     */
    public WatchResponse resolveType() {
        return response;
    }

    @Deprecated
    @Override
    public ErrorType getType() {
        return errorType;
    }

}

/*
 * Exception that carries a server error code string. At construction the code is sorted into an
 * ErrorType and also looked up as a WatchErrorCode.
 */
package jp.ixvito.client.sdk.core.video.detail;

import jp.ixvito.client.sdk.common.AppException;
import jp.ixvito.client.sdk.common.ErrorType;
import jp.a.a.a.a.l.b.watchinfo.WatchErrorCode;

public class VideoApiException extends AppException {

    private final String errorCode;
    private final ErrorType errorType;
    private final WatchErrorCode watchErrorCode;

    public VideoApiException(String errorCode) {
        super(errorCode);
        this.errorCode = errorCode;
        // errorCode must be assigned before this call, because resolveErrorType reads that field.
        this.errorType = resolveErrorType();
        this.watchErrorCode = WatchErrorCode.fromCode(errorCode);
    }

    /**
     * The code must be non-null because the prefix test calls a method on it. Exact matches are
     * tried in order, with a prefix test between them. For example, "invalid_video" matches the
     * "invalid_v" prefix and gives VIDEO_UNAVAILABLE, and any unlisted code stays SERVER_ERROR.
     */
    private ErrorType resolveErrorType() {
        ErrorType type = ErrorType.SERVER_ERROR;
        if ("missing_argument".equals(errorCode)) {
            type = ErrorType.CLIENT_API_ERROR;
        } else if ("access_locked".equals(errorCode)) {
            type = ErrorType.SERVER_ACCESS_LOCK;
        } else if (errorCode.startsWith("invalid_v")) {
            type = ErrorType.VIDEO_UNAVAILABLE;
        } else if ("ckey_invalid".equals(errorCode)) {
            type = ErrorType.VIDEO_NO_SESSION;
        } else if ("ckey_expired".equals(errorCode)) {
            type = ErrorType.VIDEO_UNAVAILABLE;
        } else if ("invalid_thread".equals(errorCode)) {
            type = ErrorType.VIDEO_UNAVAILABLE;
        }
        return type;
    }

    @Deprecated
    public ErrorType getErrorType() {
        return errorType;
    }

}

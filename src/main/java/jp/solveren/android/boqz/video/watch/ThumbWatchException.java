/*
 * Unchecked exception carrying the ErrorCode that matches a numeric errno from the thumb_watch
 * server. The constructor maps the number once and getErrorCode returns the result. No message or
 * cause is set, so callers must inspect the code rather than getMessage.
 */
package jp.solveren.android.boqz.video.watch;

import jp.solveren.android.boqz.device.ErrorCode;

public class ThumbWatchException extends RuntimeException {

    /**
     * Fixed at construction from the server number and never reassigned.
     */
    private final ErrorCode errorCode;

    public ThumbWatchException(int serverErrorCode) {
        this.errorCode = toErrorType(serverErrorCode);
    }

    /**
     * Codes 1 to 27 each map to their own thumb-watch ErrorCode, and 99 maps to the
     * server-reported unknown code. Every other value, including 0, negatives and 28 to 98, falls
     * to the default unknown code. For example, errno 18 yields
     * BOQZ_ERROR_THUMB_WATCH_PLAY_KEY_EXPIRED, while errno 42 reaches the default and yields
     * BOQZ_ERROR_THUMB_WATCH_UNKOWN. Adding a new server code means adding a case here, or it
     * silently reports the default.
     */
    private ErrorCode toErrorType(int serverErrorCode) {
        switch (serverErrorCode) {
            case 1:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_MAINTENANCE;
            case 2:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_OLD_FOREIGN_PLAYER;
            case 3:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_REFERER_BLACKE_LISTED;
            case 4:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_INVAID_VIDEO_ID;
            case 5:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_DELETED_MYMEMORY;
            case 6:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_COMMUNITY_ONLY;
            case 7:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_PURCHASE_REQUIRED;
            case 8:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_SEREAL_CHARGE_REQUIRED;
            case 9:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_COUNTRY_RESTRICTED;
            case 10:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_MESSE_ONLY;
            case 11:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_CLOSED_BY_USER;
            case 12:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_FORBIDDEN_BY_USER;
            case 13:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_FORBIDDEN;
            case 14:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_EXCLUDED;
            case 15:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_ADULT;
            case 16:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_CONTINUE_ACCESSED;
            case 17:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_INVALID_PLAY_KEY;
            case 18:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_PLAY_KEY_EXPIRED;
            case 19:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_CHANNEL_AUTH_REQUIRED;
            case 20:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_DOMAIN_LIMMITED_BY_CHANNEL;
            case 21:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_COUNTRY_RESTRICTED_BY_CHANNEL;
            case 22:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_ANDROID_FORBIDDEN;
            case 23:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_NOTALLOWED_USER;
            case 24:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_PLAY_COUNT_LIMITED;
            case 25:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_PLAY_COUNT_CHEATED;
            case 26:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_PLAY_COUNT_SHARED_OBJECT;
            case 27:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_URGENT;
            // 99 gets a code separate from the default, so callers can tell an unknown error
            // declared by the server from a number this switch does not map.
            case 99:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_UNKNOWN_FROM_SERVER;
            default:
                return ErrorCode.BOQZ_ERROR_THUMB_WATCH_UNKOWN;
        }
    }

    /**
     * Returns whatever toErrorType chose; any int, unmapped ones included, leads to one of the
     * constants above.
     */
    public ErrorCode getErrorCode() {
        return errorCode;
    }
}

/*
 * Maps the what/extra pair of a MediaPlayer error to one category: fromCodes switches on what, and
 * consults extra only for MEDIA_ERROR_UNKNOWN. Any unlisted code becomes UNKNOWN_ERROR.
 */
package jp.solveren.android.player;

import android.media.MediaPlayer;

public enum MediaErrorType {
    NETWORK_UNAVAILABLE,
    SERVER_ERROR,
    NEED_PLAYER_RELEASE,
    INVALID_OPERATION,
    INVALID_MEDIA_FOR_PROGRESSIVE_PLAYBACK,
    NETWORK_TIMEOUT,
    UNKNOWN_ERROR,
    MALFORMED_MEDIA,
    UNSUPPORTED_MEDIA,
    LOW_LEVEL_ERROR,
    ;

    /**
     * Private and reached only from fromCodes, so extra matters only when what is
     * MEDIA_ERROR_UNKNOWN.
     */
    private static MediaErrorType fromLowLevelCode(int extra) {
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                return NETWORK_UNAVAILABLE;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return MALFORMED_MEDIA;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return UNSUPPORTED_MEDIA;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return NETWORK_TIMEOUT;
            // This is Integer.MIN_VALUE, the lowest int.
            case -2147483648:
                return LOW_LEVEL_ERROR;
            default:
                return UNKNOWN_ERROR;
        }
    }

    public static MediaErrorType fromCodes(int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                return INVALID_MEDIA_FOR_PROGRESSIVE_PLAYBACK;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return SERVER_ERROR;
            // Example: MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO yields NETWORK_UNAVAILABLE,
            // and with an unlisted extra it yields UNKNOWN_ERROR.
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                return fromLowLevelCode(extra);
            case -19:
                return NEED_PLAYER_RELEASE;
            case -38:
                return INVALID_OPERATION;
            default:
                return UNKNOWN_ERROR;
        }
    }
}

/*
 * Maps error strings to constants by a linear scan over values(); a string matching no code yields
 * UNKNOWN.
 */
package jp.a.a.a.a.l.b.watchinfo;

import org.apache.commons.lang.Validate;

public enum WatchErrorCode {

    ACCESS_LOCKED("access_locked"),
    CKEY_EXPIRED("ckey_expired"),
    INVALID_CKEY("ckey_invalid"),
    FLV_URL_ERROR("flv_get_error"),
    INVALID_THREAD("invalid_thread"),
    INVALID_V1("invalid_v1"),
    INVALID_V2("invalid_v2"),
    INVALID_V3("invalid_v3"),
    INVALID_V4("invalid_v4"),
    INVALID_V5("invalid_v5"),
    INVALID_V6("invalid_v6"),
    DOMESTIC_VIDEO("domestic_video"),
    PARAM_ERROR("missing_argument"),
    WATCH_AUTH_KEY_EXPIRED("watch_auth_key_error:expired_key"),
    WATCH_AUTH_KEY_GENERATED_AT_FUTURE_TIME_ERROR("watch_auth_key_error:generated_at_future_time"),
    INVALID_WATCH_AUTH_KEY("watch_auth_key_error:invalid_key"),
    UNKNOWN("");

    private final String code;

    private WatchErrorCode(String code) {
        // Validate throws IllegalArgumentException for a null code, so every constant holds a
        // non-null string that fromCode can call equals on.
        Validate.notNull((Object) code);
        this.code = code;
    }

    /**
     * fromCode("ckey_expired") gives CKEY_EXPIRED and fromCode("foo") gives UNKNOWN, while null
     * throws IllegalArgumentException from Validate.
     */
    public static WatchErrorCode fromCode(String code) {
        Validate.notNull((Object) code);
        for (WatchErrorCode errorCode : WatchErrorCode.values()) {
            // The match is exact and case-sensitive, so "CKEY_EXPIRED" returns UNKNOWN.
            if (errorCode.code.equals(code)) {
                return errorCode;
            }
        }
        return UNKNOWN;
    }
}

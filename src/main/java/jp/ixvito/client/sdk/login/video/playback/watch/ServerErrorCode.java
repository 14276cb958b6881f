/*
 * Maps the status strings of a watch-page response to constants; WatchResponseParser resolves
 * status_message text through fromValue, and NONE means success.
 */
package jp.ixvito.client.sdk.login.video.playback.watch;

import org.apache.commons.lang.Validate;

public enum ServerErrorCode {

    INVALID_TOKEN("invalid_token"),

    TOKEN_TIMEOUT("token_timeout"),

    NEED_LOGIN("need_login"),

    VIDEO_ERROR("video_error"),

    SMARTPHONE_FORBIDDEN("smartphone_forbidden"),

    NO_VIDEO("no_video"),

    BUSY("busy"),

    MAINTENANCE("maintenance"),

    URGENT("urgent"),

    ACCESS_LOCK("access_lock"),

    UNCLASSIFIED(""),

    NONE("none");

    private final String value;

    ServerErrorCode(final String value) {
        Validate.notNull((Object) value);

        this.value = value;
    }

    /**
     * Case-sensitive exact match over values(), so "busy" gives BUSY, while "Busy", " busy" or any
     * unknown text gives UNCLASSIFIED; null fails Validate.
     */
    public static ServerErrorCode fromValue(final String value) {
        Validate.notNull((Object) value);

        for (final ServerErrorCode statusType : values()) {
            if (statusType.value.equals(value)) {
                return statusType;
            }
        }
        return UNCLASSIFIED;
    }

}

/*
 * Maps the video_error text of a watch-page response to constants; WatchResponseParser uses NONE
 * when no video_error element appears and UNCLASSIFIED for unknown text. The result travels in
 * WatchResponse and VideoWatchException.
 */
package jp.ixvito.client.sdk.login.video.playback.watch;

import org.apache.commons.lang.Validate;

public enum VideoErrorCode {

    ADMINISTRATOR_DELETE_VIDEO("administrator_delete_video"),

    /**
     * Some wire values use spaces rather than underscores, as here and in FORCE_REDIRECT,
     * NOT_FOUND_COMMUNITY, NOT_FOUND_COMMUNITY_THREAD and PPV_VIDEO, so they must be kept exactly.
     */
    ADULT_VIDEO("adult video"),

    ALLOW_COUNTRIES("allow_countries"),

    BAD_VIDEO_ID("bad_video_id"),

    CLOSED_COMMUNITY("closed_community"),

    COMMUNITY_VIDEO("community_video"),

    DOMESTIC_VIDEO("domestic_video"),

    E_KOKUSEI("e_kokusei"),

    FORCE_REDIRECT("force redirect"),

    HARMFUL_VIDEO("harmful_video"),

    HIDDEN_COMMUNITY("hidden_community"),

    HIDDEN_VIDEO_ID("hidden_video_id"),

    NICOMESSE_ONLY("nicomesse_only"),

    NONCOMPLIANT_DEVICE("noncompliant_device"),

    NOT_FOUND_COMMUNITY("not found community"),

    NOT_FOUND_COMMUNITY_THREAD("not found community thread"),

    PPV_VIDEO("ppv video"),

    SERIAL_ERROR("serial_error"),

    SMARTPHONE_FORBIDDEN("smartphone_forbidden"),

    UNAVAILABLE_FOR_VITA("unavailable_for_vita"),

    VIDEOLOCK("videolock"),

    COMMUNITY_MEMBER_VIDEO("community_member_video"),

    CHANNEL_MEMBER_VIDEO("channel_member_video"),

    UNCLASSIFIED(""),

    NONE("none");

    private final String value;

    VideoErrorCode(final String value) {
        Validate.notNull((Object) value);

        this.value = value;
    }

    /**
     * Exact, case-sensitive comparison: "ppv video" gives PPV_VIDEO, but "ppv_video" gives
     * UNCLASSIFIED.
     */
    public static VideoErrorCode fromValue(final String value) {
        Validate.notNull((Object) value);

        for (final VideoErrorCode error : values()) {
            if (error.value.equals(value)) {
                return error;
            }
        }
        return UNCLASSIFIED;
    }

}

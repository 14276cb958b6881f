/*
 * Two content kinds, each paired with the lowercase string that fromValue matches and getValue
 * returns.
 */
package jp.solveren.android.boqz.app.playback;

public enum ContentType {
    Video("video"),
    Live("live");

    private final String value;

    private ContentType(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive: "live" gives Live, while "LIVE" or any unknown string
     * falls back to Video; a null type throws NullPointerException.
     */
    public static ContentType fromValue(String type) {
        ContentType contentType = ContentType.Video;
        for (ContentType value : values()) {
            if (type.equals(value.value)) {
                contentType = value;
                break;
            }
        }
        return contentType;
    }

    public String getValue() {
        return this.value;
    }
}

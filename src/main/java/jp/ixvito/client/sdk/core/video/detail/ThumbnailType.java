/*
 * Maps numeric values to thumbnail kinds. fromValue looks up a constant by its value.
 */
package jp.ixvito.client.sdk.core.video.detail;

public enum ThumbnailType {

    LARGE_SIZE_BACKGROUND(2),
    MOVIE_BACKGROUND(3),
    MOVIE_BACKGROUND_WIDE(4),
    NORMAL_SIZE_BACKGROUND(1),
    STANDARD(0),
    UNKNOWN(99);

    private final int size;

    private ThumbnailType(int size) {
        this.size = size;
    }

    /**
     * Lookup does not depend on declaration order. For example, 3 returns MOVIE_BACKGROUND, and an
     * unlisted value such as 5 returns null, not UNKNOWN.
     */
    public static ThumbnailType fromValue(int size) {
        ThumbnailType[] types = values();
        ThumbnailType result = null;
        for (ThumbnailType type : types) {
            if (size == type.size) {
                result = type;
                break;
            }
        }
        return result;
    }
}

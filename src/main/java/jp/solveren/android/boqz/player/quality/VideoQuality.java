/*
 * Orders three quality levels by rank: ORIGINAL 2, MIDDLE 1, LOW 0.
 */
package jp.solveren.android.boqz.player.quality;

public enum VideoQuality {
    ORIGINAL(2),
    MIDDLE(1),
    LOW(0);

    private final int rank;

    VideoQuality(int rank)
    {
        this.rank = rank;
    }

    public boolean isSameQuality(VideoQuality quality) {
        return this.rank == quality.rank;
    }

    /**
     * A strict comparison: LOW.isLowerThan(MIDDLE) is true, while MIDDLE.isLowerThan(MIDDLE) is
     * false.
     */
    public boolean isLowerThan(VideoQuality quality) {
        return this.rank < quality.rank;
    }
}

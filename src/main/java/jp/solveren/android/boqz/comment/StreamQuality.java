/*
 * Fixed set of stream quality levels, each pairing a string code with a bit rate, a chunk size and
 * a maximum rate. fromCode turns a stored or received code back into its level.
 */
package jp.solveren.android.boqz.comment;

import jp.talrolor.client.lib.common.util.Logger;

public enum StreamQuality {

    LOW("low", 250, 25, 250),
    MIDDLE("middle", 500, 50, 500),
    HIGH("high", 1000, 100, 1000);

    private static final String TAG = StreamQuality.class.getSimpleName();

    /**
     * The lookup uses case-sensitive equals on each constant's code, so "Low" does not map to LOW.
     * A null code throws IllegalArgumentException instead of falling back. For example, "middle"
     * returns MIDDLE.
     */
    public static StreamQuality fromCode(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null.");
        }

        for (StreamQuality quality : StreamQuality.values()) {
            if (code.equals(quality.code)) {
                return quality;
            }
        }

        // Unknown codes fall back to the highest quality.
        Logger.warn(TAG, String.format("unknown code=%s", code));
        return HIGH;
    }

    private final String code;
    /**
     * These are not final, but nothing in the enum assigns them after the constructor, so each
     * level keeps the values listed above.
     */
    private int bitRate;
    private int chunkSize;
    private int maxRate;

    private StreamQuality(String code, int bitRate, int chunkSize, int maxRate) {
        this.bitRate = bitRate;
        this.chunkSize = chunkSize;
        this.maxRate = maxRate;
        this.code = code;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public String getCode() {
        return code;
    }

}

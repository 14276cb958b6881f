/*
 * Ordered seek speeds, each holding a duration in milliseconds that sets both the step per tick
 * and the seconds shown in the seek toast.
 */
package jp.solveren.android.boqz.ui.player.video;

public enum SeekLevel {
    NONE(0),
    LEVEL1(5000),
    LEVEL2(10000),
    LEVEL3(30000),
    LEVEL4(60000),
    LEVEL_MAX(120000);

    private int durationMs;

    SeekLevel(int durationMs) {
        this.durationMs = durationMs;
    }

    public int getDurationMs() {
        return durationMs;
    }

    /**
     * Steps in declaration order, so reordering the constants changes the progression; past the
     * last constant it stays at LEVEL_MAX.
     */
    public SeekLevel next() {
        SeekLevel[] levels = values();
        int nextIndex = ordinal() + 1;
        if (nextIndex < levels.length) {
            return levels[nextIndex];
        }
        return LEVEL_MAX;
    }
}

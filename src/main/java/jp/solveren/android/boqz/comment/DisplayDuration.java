/*
 * Comment display durations, each with a string code and a length from 1500 ms to 8000 ms.
 */
package jp.solveren.android.boqz.comment;

import jp.talrolor.client.lib.common.util.Logger;

public enum DisplayDuration {
    VERY_SHORT("very_short", 1500),
    SHORT("short", 4000),
    MIDDLE("middle", 6000),
    LONG("long", 8000);

    private static final String TAG = DisplayDuration.class.getSimpleName();

    private int durationMs;
    private final String code;

    private DisplayDuration(String code, int durationMs) {
        this.durationMs = durationMs;
        this.code = code;
    }

    /**
     * A null code throws IllegalArgumentException. An unknown code is logged and mapped to LONG
     * (8000 ms), not to the MIDDLE default that NicoCommentView starts with.
     */
    public static DisplayDuration fromCode(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null.");
        }

        for (DisplayDuration duration : DisplayDuration.values()) {
            if (code.equals(duration.code)) {
                return duration;
            }
        }

        Logger.warn(TAG, String.format("unknown code=%s", code));
        return DisplayDuration.LONG;
    }

    /**
     * NicoCommentView sets this value as the margin of each comment layout it times.
     */
    public int getDurationMs() {
        return durationMs;
    }

    public String getCode() {
        return code;
    }
}

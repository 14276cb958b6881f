/*
 * Comment display modes, each tied to a string code. Codes map back to modes, and next() steps
 * through the modes in declaration order.
 */
package jp.solveren.android.boqz.comment;

import jp.talrolor.client.lib.common.util.Logger;

public enum CommentDisplayMode {
    DEFAULT("default"),
    TELOP("telop"),
    SEPARATE("separate"),
    NONE("none");

    private static final String TAG = CommentDisplayMode.class.getSimpleName();

    private final String code;

    private CommentDisplayMode(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null.");
        }

        this.code = code;
    }

    /**
     * A null code throws IllegalArgumentException. An unrecognised code is logged and falls back
     * to DEFAULT rather than failing.
     */
    public static CommentDisplayMode fromCode(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null.");
        }

        for (CommentDisplayMode mode : CommentDisplayMode.values()) {
            if (code.equals(mode.code)) {
                return mode;
            }
        }

        Logger.warn(TAG, String.format("unknown code=%s", code));
        return CommentDisplayMode.DEFAULT;
    }

    public String getCode() {
        return code;
    }

    /**
     * Wraps around at the end: NONE has ordinal 3, so index 4 is out of range and DEFAULT is
     * returned.
     */
    public CommentDisplayMode next() {
        CommentDisplayMode[] values = CommentDisplayMode.values();
        int nextValueIndex = ordinal() + 1;
        if (nextValueIndex < values.length) {
            return values[nextValueIndex];
        } else {
            return values[0];
        }
    }
}

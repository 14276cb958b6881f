/*
 * Maps the lowercase codes used in /commentmode text to positions. fromCode needs an exact,
 * case-sensitive match, throws IllegalArgumentException on null and returns null for an unknown
 * code.
 */
package jp.a.a.a.a.e.command;

public enum CommentPosition {
    NORMAL("normal"),
    BACKGROUND("background"),
    UE("ue"),
    SHITA("shita"),
    JOUGE("jouge"),
    SPLITBOTTOM("splitbottom"),
    SPLITTOP("splittop");

    private String code;

    CommentPosition(String code) {
        this.code = code;
    }

    public static CommentPosition fromCode(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null");
        }
        for (CommentPosition cp : values()) {
            if (code.equals(cp.code)) {
                return cp;
            }
        }
        return null;
    }
}

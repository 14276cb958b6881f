/*
 * Maps the three program states to their string codes, with a lookup back from a code.
 */
package jp.a.a.a.a.chat;

/**
 * 番組の状態情報を示します。
 */
public enum ProgramStatus {
    COMING_SOON("comingsoon"), ON_AIR("onair"), CLOSED("closed");

    private final String code;

    private ProgramStatus(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null.");
        }
        this.code = code;
    }

    public static ProgramStatus fromCode(String code) {
        // Null throws IllegalArgumentException; an unmatched code, compared case-sensitively,
        // returns null, while "onair" gives ON_AIR.
        if (code == null) {
            throw new IllegalArgumentException("code is null.");
        }
        for (ProgramStatus status : values()) {
            if (code.equals(status.code)) {
                return status;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }
}

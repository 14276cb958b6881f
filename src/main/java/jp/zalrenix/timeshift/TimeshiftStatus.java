/*
 * Timeshift availability states, each keyed by its exact, case-sensitive wire string; fromCode
 * maps a response string back to a constant.
 */
package jp.zalrenix.timeshift;

public enum TimeshiftStatus {
    AVAILABLE("Available"),

    SOON_AVAILABLE("SoonAvailable"),

    UNAVAILABLE("Unavailable");


    private final String code;

    TimeshiftStatus(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null");
        }

        this.code = code;
    }

    public static TimeshiftStatus fromCode(String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null");
        }

        // Scans the three constants in order, and a string with no match, for example lowercase
        // "available", returns null.
        for (TimeshiftStatus value : values()) {
            if (code.equals(value.code)) {
                return value;
            }
        }

        return null;
    }
}

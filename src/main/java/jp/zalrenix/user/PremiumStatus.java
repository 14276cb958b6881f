/*
 * Premium state constants, each tied to an integer value that fromValue maps back to its constant.
 */
package jp.zalrenix.user;

public enum PremiumStatus {
    UNKNOWN(-1),
    NG(0),
    OK(1);

    PremiumStatus(int value) {
        this.value = value;
    }

    private final int value;

    public static PremiumStatus fromValue(final int value) {
        // Any integer other than -1, 0 or 1, for example 2, returns null.
        for (PremiumStatus status : values()) {
            if (value == status.value) {
                return status;
            }
        }

        return null;
    }

    public int getValue() {
        return value;
    }
}

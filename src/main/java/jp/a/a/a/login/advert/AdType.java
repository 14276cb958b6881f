/*
 * Ad types keyed by the exact string the server sends.
 */
package jp.a.a.a.login.advert;

public enum AdType {

    NO("No"),
    NORMAL("Normal"),
    SPECIAL("Special");

    private final String code;

    AdType(final String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null.");
        }
        this.code = code;
    }

    /**
     * Matching is exact and case-sensitive, so "normal" gives null, as does any unknown code; null
     * input throws IllegalArgumentException.
     */
    public static AdType fromCode(final String code) {
        if (code == null) {
            throw new IllegalArgumentException("code is null.");
        }
        for (final AdType e : values()) {
            if (code.equals(e.code)) {
                return e;
            }
        }
        return null;
    }
}

package org.a.a.a;

/**
 * String tests (StringUtils style); null counts as empty and blank.
 */
public final class n {

    private n() {
    }

    /** isEmpty */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }

    /** isNotEmpty */
    public static boolean b(String s) {
        return !a(s);
    }

    /** isEmpty */
    public static boolean c(String s) {
        return a(s);
    }

    /** isBlank: empty or whitespace only */
    public static boolean d(String s) {
        return s == null || s.trim().length() == 0;
    }
}

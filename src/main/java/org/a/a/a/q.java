package org.a.a.a;

/**
 * Argument checks (Validate style).
 */
public final class q {

    private q() {
    }

    /**
     * Not null: throws NullPointerException otherwise.
     */
    public static void a(Object object) {
        if (object == null) {
            throw new NullPointerException("The validated object is null");
        }
    }

    /**
     * Not null and not empty: throws NullPointerException or IllegalArgumentException.
     */
    public static void a(String chars) {
        if (chars == null) {
            throw new NullPointerException("The validated string is null");
        }
        if (chars.length() == 0) {
            throw new IllegalArgumentException("The validated string is empty");
        }
    }

    /**
     * True: throws IllegalArgumentException otherwise.
     */
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException("The validated expression is false");
        }
    }
}

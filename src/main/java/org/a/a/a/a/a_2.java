package org.a.a.a.a;

/**
 * Builds an equals result from field pairs (EqualsBuilder style).
 */
public class a_2 {

    private boolean equal = true;

    public a_2 a(Object lhs, Object rhs) {
        if (equal) {
            equal = lhs == null ? rhs == null : lhs.equals(rhs);
        }
        return this;
    }

    public boolean a() {
        return equal;
    }
}

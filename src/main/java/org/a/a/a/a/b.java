package org.a.a.a.a;

/**
 * Builds a hash code from fields (HashCodeBuilder style: 17, 37).
 */
public class b {

    private int total = 17;

    public b a(Object value) {
        total = total * 37 + (value == null ? 0 : value.hashCode());
        return this;
    }

    @Override
    public int hashCode() {
        return total;
    }
}

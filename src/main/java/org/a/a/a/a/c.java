package org.a.a.a.a;

/**
 * Builds a toString text: ClassName@hash[value,...] (ToStringBuilder style).
 */
public class c {

    private final StringBuilder sb = new StringBuilder();
    private boolean first = true;

    public c(Object object) {
        sb.append(object.getClass().getName()).append('@')
                .append(Integer.toHexString(System.identityHashCode(object))).append('[');
    }

    public c a(Object value) {
        if (!first) {
            sb.append(',');
        }
        first = false;
        sb.append(value == null ? "<null>" : value);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString() + ']';
    }
}

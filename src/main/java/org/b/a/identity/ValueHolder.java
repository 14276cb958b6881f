package org.b.a.identity;

import java.io.Serializable;

/**
 * Serializable holder of one raw value that an Identifier wraps.
 */
public interface ValueHolder extends Serializable {
    
    Object getValue();

    /**
     * The raw value; same as getValue.
     */
    default Object a() {
        return getValue();
    }
    
}

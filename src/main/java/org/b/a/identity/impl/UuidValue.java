/*
 * Holds a UUID, created either from a given value or, through random(), from UUID.randomUUID().
 */
package org.b.a.identity.impl;

import java.util.UUID;

public class UuidValue extends AbstractValue {
    
    protected UuidValue(UUID value) {
        super(value);
    }
    
    public static UuidValue of(UUID value) {
        return new UuidValue(value);
    }
    
    public static UuidValue random() {
        return of(UUID.randomUUID());
    }

}

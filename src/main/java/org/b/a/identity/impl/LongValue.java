/*
 * Holds a Long; both the constructor and of() reject null through the superclass.
 */
package org.b.a.identity.impl;

public class LongValue extends AbstractValue {

    public LongValue(Long value) {
        super(value);
    }
    
    public static LongValue of(Long value) {
        return new LongValue(value);
    }
  
}

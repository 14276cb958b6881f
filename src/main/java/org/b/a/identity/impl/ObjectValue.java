/*
 * Holds any non-null object, using the inherited value-based equality.
 */
package org.b.a.identity.impl;

public class ObjectValue extends AbstractValue {

    public ObjectValue(Object value) {
        super(value);
    }
    
}

/*
 * Wraps one non-null object and makes equality, hashing and text depend on that object alone, so
 * subclasses only add typed constructors and factories.
 */
package org.b.a.identity.impl;

import org.apache.commons.lang.Validate;
import org.b.a.identity.ValueHolder;

public class AbstractValue implements ValueHolder {
    
    protected final Object value;
    
    protected AbstractValue(Object value) {
        // Null is rejected here, so every subclass instance holds a value.
        Validate.notNull(value);
        this.value = value;
    }
    
    @Override
    public Object getValue() {
        return this.value;
    }
    
    @Override
    public boolean equals(Object obj) {
        final boolean isEqual;
        if (this == obj) {
            isEqual = true;
        }
        else if (obj != null && obj instanceof ValueHolder) {
            final AbstractValue other = (AbstractValue) obj;
            // Only the wrapped values are compared, not the classes: LongValue.of(5L) equals new
            // ObjectValue(5L) because both hold Long 5.
            isEqual = new org.apache.commons.lang.builder.EqualsBuilder()
                    .append(this.value, other.value)
                    .isEquals();
        }
        else {
            isEqual = false;
        }
        return isEqual;
    }
    
    @Override
    public int hashCode() {
        // Built from the value alone to stay consistent with equals.
        return new org.apache.commons.lang.builder.HashCodeBuilder()
                .append(this.value)
                .hashCode();
    }
    
    @Override
    public String toString() {
        return new org.apache.commons.lang.builder.ToStringBuilder(this).append(this.value).toString();
    }
    
    
}

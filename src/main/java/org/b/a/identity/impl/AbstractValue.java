package org.b.a.identity.impl;

import org.a.a.a.q;
import org.b.a.identity.ValueHolder;

public class AbstractValue implements ValueHolder {
    
    protected final Object value;
    
    /**
     * Protected so subclasses fix the value type; ObjectValue is the one that accepts any Object.
     */
    protected AbstractValue(Object value) {
        q.a(value);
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
            isEqual = new org.a.a.a.a.a_2()
                    .a(this.value, other.value)
                    .a();
        }
        else {
            isEqual = false;
        }
        return isEqual;
    }
    
    @Override
    public int hashCode() {
        // Hash uses the value alone, matching equals, which compares only the value.
        return new org.a.a.a.a.b()
                .a(this.value)
                .hashCode();
    }
    
    @Override
    public String toString() {
        return new org.a.a.a.a.c(this).a(this.value).toString();
    }
    
    
}

/*
 * Implements Identifier by wrapping a ValueHolder and delegating equality and hashing to it.
 * copy() and clone() both go through cloneTyped, which uses Object.clone, so copies are shallow
 * and share the same holder instance.
 */
package org.b.a.identity.impl;

import org.apache.commons.lang.Validate;
import org.b.a.identity.Identifier;
import org.b.a.identity.ValueHolder;

public class WrappedIdentifier implements Identifier {
    
    private ValueHolder identifier; 
    
    public WrappedIdentifier(ValueHolder identifier) {
        // Null holders are rejected, so equals and hashCode can dereference the field without
        // checks.
        Validate.notNull(identifier);
        this.identifier = identifier;
    }

    @Override
    public Object clone() {
        return cloneTyped();
    }
    
    public WrappedIdentifier cloneTyped() {
        try {
            return (WrappedIdentifier) super.clone();
        }
        catch (CloneNotSupportedException e) {
            // this shouldn't happen, since we are Cloneable
            throw new Error("clone not supported");
        }
    }

    @Override
    public boolean equals(Object obj) {
        final boolean isEqual;
        if (this == obj) {
            isEqual = true;
        }
        else if (obj != null && obj instanceof Identifier) {
            final WrappedIdentifier other = (WrappedIdentifier) obj;
            // Two wrappers are equal when their holders are equal, for example when both wrap
            // StringValue.of("x").
            isEqual = this.identifier.equals(other.value());
        }
        else {
            isEqual = false;
        }
        return isEqual;
    }
    
    @Override
    public int hashCode() {
        // Matches the holder's hash to keep hashCode consistent with equals.
        return this.identifier.hashCode();
    }

    @Override
    public Identifier copy() {
        return this.cloneTyped();
    }

    @Override
    public ValueHolder value() {
        return this.identifier;
    }
    
}

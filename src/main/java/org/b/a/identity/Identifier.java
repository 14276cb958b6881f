/*
 * Contract for serializable, cloneable identifiers exposing a copy and their ValueHolder.
 */
package org.b.a.identity;

import java.io.Serializable;

public interface Identifier extends Serializable, Cloneable {
    
    Identifier copy();
    
    ValueHolder value();
    
}

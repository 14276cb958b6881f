/*
 * Holds a String; the constructor is protected, so code outside the package and subclasses uses
 * of().
 */
package org.b.a.identity.impl;

public class StringValue extends AbstractValue {

    protected StringValue(String value) {
        super(value);
    }
    
    public static StringValue of(String value) {
        return new StringValue(value);
    }
  
}

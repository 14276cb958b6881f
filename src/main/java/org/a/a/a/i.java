package org.a.a.a;

/**
 * Thrown by an operation that the class does not implement.
 */
public class i extends UnsupportedOperationException {

    public i() {
        super("Code is not implemented");
    }
}

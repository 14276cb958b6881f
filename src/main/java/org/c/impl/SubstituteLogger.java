/*
 * Placeholder logger that forwards info and error to a delegate assigned later through
 * setDelegate. Until then, or after setting null, calls go to NopLogger and are dropped. Identity
 * rests on the name alone.
 */
package org.c.impl;

import org.logging.Logger;

public class SubstituteLogger implements Logger {

    private final String name;
    /**
     * Volatile so a delegate set by one thread is seen by logging calls on other threads.
     */
    private volatile Logger delegate;

    public SubstituteLogger(String name) {
        this.name = name;
    }
    
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void info(String msg) {
        getDelegate().info(msg);
    }

    @Override
    public void error(String msg, Throwable t) {
        getDelegate().error(msg, t);
    }

    /**
     * Set the delegate logger.
     * 
     * @param delegate
     *            the underlying, delegate logger.
     */
    public void setDelegate(Logger delegate) {
        this.delegate = delegate;
    }

    Logger getDelegate() {
        return delegate != null ? delegate : NopLogger.instance;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // Exact class match, so a subclass instance never equals a SubstituteLogger.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SubstituteLogger that = (SubstituteLogger) o;

        if (!name.equals(that.name)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

}

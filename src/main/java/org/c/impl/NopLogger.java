/*
 * Logger that discards every message and reports the fixed name NOP; its final methods cannot be
 * overridden.
 */
package org.c.impl;

public class NopLogger extends BaseLogger {

    /**
     * Shared instance, used as the fallback delegate by SubstituteLogger.
     */
    public static final NopLogger instance = new NopLogger();

    protected NopLogger() {
    }

    @Override
    public String getName() {
        return "NOP";
    }

    /**
     * Do nothing.
     */
    @Override
    public final void info(String msg) {
        // NOP
    }

    /**
     * Do nothing.
     */
    @Override
    public final void error(String msg, Throwable t) {
        // NOP
    }

}

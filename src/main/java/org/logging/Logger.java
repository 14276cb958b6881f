/*
 * Logging contract: a name, info messages, and errors with a throwable.
 */
package org.logging;

/**
 * A named logger.
 */
public interface Logger {

    String getName();

    void info(String msg);

    void error(String msg, Throwable t);
}

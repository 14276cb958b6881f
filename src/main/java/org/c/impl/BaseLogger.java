package org.c.impl;

/**
 * Base of the loggers that keep their name in AbstractLogger.
 */
public abstract class BaseLogger extends AbstractLogger {
}

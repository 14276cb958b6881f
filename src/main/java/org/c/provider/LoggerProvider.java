/*
 * Eager singleton holding one DefaultLoggerFactory built when the class loads; getLoggerFactory
 * always returns that same factory and getFactoryClassName reports its class name.
 */
package org.c.provider;

import org.logging.LoggerFactory;
import org.logging.impl.DefaultLoggerFactory;

public class LoggerProvider {

    private final static LoggerProvider instance = new LoggerProvider();

    public static String version = "1.6.99";

    private static final String factoryClassName = DefaultLoggerFactory.class.getName();
    private final LoggerFactory loggerFactory;

    /**
     * Private, so the static instance is the sole provider.
     */
    private LoggerProvider() {
        this.loggerFactory = new DefaultLoggerFactory();
    }

    public final static LoggerProvider getInstance() {
        return instance;
    }

    public LoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    public String getFactoryClassName() {
        return factoryClassName;
    }
}

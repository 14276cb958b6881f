/*
 * Caches one AndroidLogger per name in a concurrent map, so repeated or concurrent getLogger calls
 * for a name get the same instance. Each logger passes info and error to android.util.Log with its
 * name as the tag.
 */
package org.logging.impl;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.c.impl.BaseLogger;
import org.logging.Logger;
import org.logging.LoggerFactory;

/**
 * Makes one logger per name; the loggers write to the Android log with the name as tag.
 */
public class DefaultLoggerFactory implements LoggerFactory {

    private final ConcurrentMap<String, Logger> loggers = new ConcurrentHashMap<>();

    @Override
    public Logger getLogger(String name) {
        Logger logger = loggers.get(name);
        if (logger == null) {
            Logger created = new AndroidLogger(name);
            // putIfAbsent settles races: if another thread stored a logger first, that one is
            // returned and ours is dropped.
            logger = loggers.putIfAbsent(name, created);
            if (logger == null) {
                logger = created;
            }
        }
        return logger;
    }

    static class AndroidLogger extends BaseLogger {

        AndroidLogger(String name) {
            this.name = name;
        }

        @Override
        public void info(String msg) {
            Log.i(name, msg);
        }

        @Override
        public void error(String msg, Throwable t) {
            Log.e(name, msg, t);
        }
    }
}

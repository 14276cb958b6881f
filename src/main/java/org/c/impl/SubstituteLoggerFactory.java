/*
 * Hands out one SubstituteLogger per name from a concurrent map, so the created loggers can later
 * be listed and given delegates.
 */
package org.c.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.logging.Logger;
import org.logging.LoggerFactory;

public class SubstituteLoggerFactory implements LoggerFactory {

    final ConcurrentMap<String, SubstituteLogger> loggers = new ConcurrentHashMap<>();

    public List<SubstituteLogger> getLoggers() {
        // Snapshot copy; later additions do not appear in it.
        return new ArrayList<>(loggers.values());
    }

    @Override
    public Logger getLogger(String name) {
        SubstituteLogger logger = loggers.get(name);
        if (logger == null) {
            SubstituteLogger newLogger = new SubstituteLogger(name); 
            // If another thread stored a logger for this name first, putIfAbsent returns it and
            // ours is discarded.
            logger = loggers.putIfAbsent(name, newLogger);
            if(logger == null) {
                logger = newLogger;
            }
        }
        return logger;
    }

    public void clear() {
        loggers.clear();
    }

}

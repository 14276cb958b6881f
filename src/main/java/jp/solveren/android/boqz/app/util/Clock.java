/*
 * Supplies the current wall-clock time in epoch milliseconds through one lazily created shared
 * instance.
 */
package jp.solveren.android.boqz.app.util;

public class Clock {
    private static Clock instance;

    public static Clock getInstance() {
        if (instance == null) {
            instance = new Clock();
        }
        return instance;
    }

    public long now() {
        return System.currentTimeMillis();
    }
}

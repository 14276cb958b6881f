/*
 * Holds one static JsExecutor that every subclass shares; setExecutor replaces it for all of them
 * at once.
 */
package jp.solveren.android.app.api;

public abstract class ApiConnectionHolder {
    protected static JsExecutor executor;

    public static void setExecutor(JsExecutor target) {
        executor = target;
    }
}

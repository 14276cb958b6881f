/*
 * Logger subclass whose five hooks all have empty bodies, so messages routed to it at any level
 * are discarded.
 */
package jp.solveren.android.executor;

import jp.talrolor.client.lib.common.util.Logger;

public class SilentLogger extends Logger {
    @Override
    protected void logError(String tag, String message, Exception exception) {

    }

    @Override
    protected void logInfo(String tag, String message) {

    }

    @Override
    protected void logWarn(String tag, String message) {

    }

    @Override
    protected void logDebug(String tag, String message) {

    }

    @Override
    protected void logVerbose(String tag, String message) {

    }
}

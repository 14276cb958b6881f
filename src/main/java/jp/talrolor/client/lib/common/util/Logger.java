/*
 * Static logging front end that forwards each call to one installed subclass instance; until
 * setLogger installs one, or after it is set to null, every call is dropped.
 */
package jp.talrolor.client.lib.common.util;

public abstract class Logger {
	/**
	 * Shared by every caller and thread; changed only through setLogger.
	 */
	private static Logger logger = null;

	protected abstract void logError(String tag, String string, Exception e);

	protected abstract void logInfo(String tag, String string);

	protected abstract void logWarn(String tag, String string);

	protected abstract void logDebug(String tag, String string);

	protected abstract void logVerbose(String tag, String string);

	public static void error(String tag, String string, Exception e) {
		if (Logger.logger != null) {
			Logger.logger.logError(tag, string, e);
		}
	}
	public static void info(String tag, String string) {
		if (Logger.logger != null) {
			Logger.logger.logInfo(tag, string);
		}
	}
	public static void warn(String tag, String string) {
		if (Logger.logger != null) {
			Logger.logger.logWarn(tag, string);
		}
	}
	public static void debug(String tag, String string) {
		if (Logger.logger != null) {
			Logger.logger.logDebug(tag, string);
		}
	}
	public static void verbose(String tag, String string){
		if (Logger.logger != null) {
			Logger.logger.logVerbose(tag, string);
		}
	}

	public static void setLogger(Logger logger) {
		Logger.logger = logger;
	}
}

/*
 * Converts milliseconds by truncating division: 1999 ms gives 199 centiseconds and 1 second.
 */
package jp.talrolor.client.lib.common.util;

public class TimeUtils {
	public static int toCentiseconds(final long millis) {
		return (int) (millis / 10);
	}

	public static long toSeconds(final long millis) {
		return millis / 1000;
	}
}

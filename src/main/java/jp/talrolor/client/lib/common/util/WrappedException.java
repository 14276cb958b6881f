/*
 * Unchecked exception that carries a checked cause through code that cannot declare it.
 */
package jp.talrolor.client.lib.common.util;

public class WrappedException extends RuntimeException {

	public WrappedException() {
		super();
	}

	public WrappedException(final Throwable cause) {
		super(cause);
	}
}

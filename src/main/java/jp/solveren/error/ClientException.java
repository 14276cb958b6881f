/*
 * Unchecked exception for client-side failures, optionally wrapping a cause.
 */
package jp.solveren.error;

public class ClientException extends RuntimeException {

	public ClientException() {
	}

	public ClientException(final Throwable e) {
		super(e);
	}
}

/*
 * Checked exception raised when a request is aborted or cannot connect in time.
 */
package jp.solveren.http;

public class RequestTimeoutException extends Exception {
	public RequestTimeoutException() {
	}

	public RequestTimeoutException(Throwable e) {
		super(e);
	}
}

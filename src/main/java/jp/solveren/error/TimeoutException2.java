/*
 * Unchecked exception for timeouts, optionally wrapping the underlying cause.
 */
package jp.solveren.error;

public class TimeoutException2 extends RuntimeException {

	public TimeoutException2() {
	}

	public TimeoutException2(final Throwable e) {
		super(e);
	}
}

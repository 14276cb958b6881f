/*
 * Unchecked exception for parse failures, optionally wrapping the underlying cause.
 */
package jp.solveren.error;

public class ParseException2 extends RuntimeException {

	public ParseException2() {
	}

	public ParseException2(final Throwable e) {
		super(e);
	}
}

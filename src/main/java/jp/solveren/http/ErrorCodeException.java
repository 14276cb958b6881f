/*
 * Unchecked exception exposing an integer code that subclasses set through the protected field.
 */
package jp.solveren.http;

public class ErrorCodeException extends RuntimeException {
	protected int code;

	public int getCode() {
		return code;
	}
}

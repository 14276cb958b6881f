/*
 * Unchecked exception for connection failures, optionally wrapping the cause.
 */
package jp.solveren.error;

public class ConnectionException extends RuntimeException {

    public ConnectionException() {
    }

    public ConnectionException(Throwable cause) {
	super(cause);
    }

}

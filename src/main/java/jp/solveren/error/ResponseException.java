/*
 * Unchecked exception for bad server responses, carrying either a detail message or a wrapped
 * cause.
 */
package jp.solveren.error;

public class ResponseException extends RuntimeException {

    public ResponseException() {
    }

    public ResponseException(String detailMessage) {
	super(detailMessage);
    }

    public ResponseException(Throwable cause) {
	super(cause);
    }

}

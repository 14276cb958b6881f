/*
 * Unchecked exception that wraps an underlying cause together with a message.
 */
package jp.solveren.android.app.api;

public class ApiException extends RuntimeException {
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}

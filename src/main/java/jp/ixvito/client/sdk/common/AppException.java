/*
 * Abstract unchecked base exception, built from a message alone or from a message plus a cause.
 */
package jp.ixvito.client.sdk.common;

public abstract class AppException extends RuntimeException {

    public AppException(final String message) {
        super(message);
    }

    public AppException(final String message, final Throwable throwable) {
        super(message, throwable);
    }

}

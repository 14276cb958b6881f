/*
 * Checked exception raised when a session cannot be built from a response.
 */
package jp.a.a.a.login;

public class SessionException extends Exception {

    public SessionException(final String detailMessage) {
        super(detailMessage);
    }
}

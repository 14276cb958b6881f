/*
 * A checked IOException subtype for API failures, built either from a message or by wrapping an
 * underlying cause.
 */
package jp.solveren.android.boqz.api.request;

import java.io.IOException;

public class ApiException extends IOException {
    public ApiException(String s) {
        super(s);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}

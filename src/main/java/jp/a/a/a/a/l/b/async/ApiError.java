/*
 * Wraps an ErrorType in an application exception whose message is the type's name, and logs a
 * warning each time an instance is constructed.
 */
package jp.a.a.a.a.l.b.async;

import jp.ixvito.client.sdk.common.AppException;
import jp.ixvito.client.sdk.common.ErrorType;
import jp.talrolor.client.lib.common.util.Logger;

public class ApiError extends AppException {

    private static final String TAG = ApiError.class.getSimpleName();
    private final ErrorType errorType;

    public ApiError(ErrorType errorType) {
        super(errorType.name());
        this.errorType = errorType;
        Logger.warn(TAG, "errorType=" + errorType.toString());
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}

/*
 * Unchecked exception for a failed ad fetch, holding the VAST error code and, optionally, the
 * error URLs to report. Every constructor builds its message from the code, so the code must be
 * non-null.
 */
package jp.a.a.a.login.advert.task;

import java.util.List;

import jp.calnono.model.VastErrorCode;

public class VastException extends RuntimeException {

    private final VastErrorCode errorCode;
    private final List errorDetails;

    public VastException(final VastErrorCode errorCode) {
        super("Get ExampleAds failed : " + errorCode.getCode());
        this.errorCode = errorCode;
        this.errorDetails = null;
    }

    public VastException(final VastErrorCode errorCode, final Throwable tr) {
        super("Get ExampleAds failed : " + errorCode.getCode(), tr);
        this.errorCode = errorCode;
        this.errorDetails = null;
    }

    public VastException(final VastErrorCode errorCode, List errorDetails) {
        super("Get ExampleAds failed : " + errorCode.getCode());
        this.errorCode = errorCode;
        // The list is stored as given, not copied.
        this.errorDetails = errorDetails;
    }

    public VastErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * エラーURL一覧の有無判定
     */
    public boolean hasErrorDetails() {
        // False for both a null and an empty list, so callers can check this before
        // getErrorDetails, which may return null.
        return errorDetails != null && !errorDetails.isEmpty();
    }

    public List getErrorDetails() {
        return errorDetails;
    }

}

/*
 * Names the causes a login can fail with, plus NONE for success. fromCode maps the server's
 * numeric codes onto these names.
 */
package jp.a.a.a.login;

public enum ErrorCode {

    INTERNAL_ERROR,

    PARAMETER_ERROR,

    INVALID_CREDENTIAL,

    ACCOUNT_LOCK,

    USER_INFORMATION_NOT_FILLED,

    OAUTH_NOT_BOUND,

    OAUTH_INVALID_AUTH_CODE,

    OAUTH_SYSTEM_ERROR,

    OAUTH_INVALID_USER_ACCOUNT,

    ACCOUNT_SUSPENDED,

    OAUTH_INVALID_ACCESS_TOKEN,

    UNKNOWN_ERROR,

    COOKIE_NOT_EXIST,

    NO_LOGIN,

    /**
     * Means no error; LoginRequester sets it when the root element's status attribute is "ok".
     */
    NONE;

    /**
     * Only the listed numbers map to a name. Any gap or out-of-range value, e.g. 4 or -1, gives
     * UNKNOWN_ERROR, and COOKIE_NOT_EXIST, NO_LOGIN and NONE are never returned here.
     */
    public static ErrorCode fromCode(final int errorCode) {
        switch (errorCode) {
            case 0:
                return INTERNAL_ERROR;
            case 1:
                return PARAMETER_ERROR;
            case 2:
                return INVALID_CREDENTIAL;
            case 3:
                return ACCOUNT_LOCK;
            case 5:
                return USER_INFORMATION_NOT_FILLED;
            case 12:
                return OAUTH_NOT_BOUND;
            case 13:
                return OAUTH_INVALID_AUTH_CODE;
            case 14:
                return OAUTH_SYSTEM_ERROR;
            case 15:
                return OAUTH_INVALID_USER_ACCOUNT;
            case 31:
                return ACCOUNT_SUSPENDED;
            case 32:
                return OAUTH_INVALID_ACCESS_TOKEN;
            default:
                return UNKNOWN_ERROR;
        }
    }
}

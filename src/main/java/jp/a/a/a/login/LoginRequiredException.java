package jp.a.a.a.login;

/**
 * Thrown when a request needs a login that is missing or has failed; carries the reason.
 */
public class LoginRequiredException extends RuntimeException {

    private final ErrorCode errorType;

    public LoginRequiredException(ErrorCode errorType) {
        super(String.valueOf(errorType));
        this.errorType = errorType;
    }

    public ErrorCode getErrorType() {
        return errorType;
    }
}

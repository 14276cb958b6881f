/*
 * LoginOutcome that carries only an error message. Every interface method returns a fixed
 * not-logged-in value: status NONE, user id 0, empty sessions and isLoggedIn false. The message is
 * read through getMessage.
 */
package jp.solveren.android.app.api;

import jp.a.a.a.login.ErrorCode;
import jp.a.a.a.login.LoginOutcome;

public class ErrorInfo implements LoginOutcome {
    private final String message;

    public ErrorInfo(String message) {
        this.message = message;
    }

    @Override
    public ErrorCode getStatus() {
        return ErrorCode.NONE;
    }

    @Override
    public long getUserId() {
        return 0;
    }

    @Override
    public String getUserSession() {
        return "";
    }

    @Override
    public String getApiSession() {
        return "";
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Result of a login: status code, user id, user and API sessions.
 */
package jp.a.a.a.login;

public interface LoginOutcome {

    ErrorCode getStatus();

    long getUserId();

    String getUserSession();

    String getApiSession();

    boolean isLoggedIn();
}

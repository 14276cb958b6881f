package jp.a.a.a.login;

/**
 * Signs in with the stored credentials.
 */
public interface LoginSession {

    LoginOutcome login();

    boolean isLoggedIn();
}

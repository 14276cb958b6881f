/*
 * Pairs a login outcome with the user's profile so both can be passed as one value; both
 * references are final and are not checked for null.
 */
package jp.zalrenix.user;

import jp.a.a.a.login.LoginOutcome;

public class UserContext {
    private final LoginOutcome user;
    private final UserProfile profile;

    public UserContext(LoginOutcome user, UserProfile profile) {
        this.user = user;
        this.profile = profile;
    }

    public LoginOutcome getUser() {
        return this.user;
    }

    public UserProfile getProfile() {
        return this.profile;
    }
}

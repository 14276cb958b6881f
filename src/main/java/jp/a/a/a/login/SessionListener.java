/*
 * Callback receiving a successful login outcome and the user's profile, which may be null.
 */
package jp.a.a.a.login;

import jp.zalrenix.user.UserProfile;

public interface SessionListener {

    void onSession(LoginOutcome loginResult, UserProfile user);
}

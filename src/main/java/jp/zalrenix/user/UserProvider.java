/*
 * Holder contract for the current user and profile.
 */
package jp.zalrenix.user;

public interface UserProvider {

    UserInfo getUser();

    void setUser(UserInfo user);

    void setProfile(UserProfile profile);
}

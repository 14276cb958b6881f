/*
 * Read view of a user's name, thumbnail and premium status.
 */
package jp.zalrenix.user;

public interface UserInfo {

    @Deprecated
    String getNickname();

    String getDisplayName();

    String getThumbnailUrl();

    PremiumStatus getPremiumStatus();
}

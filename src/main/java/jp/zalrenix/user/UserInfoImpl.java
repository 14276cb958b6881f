/*
 * UserInfo whose values are all supplied at construction and never change.
 */
package jp.zalrenix.user;

public class UserInfoImpl implements UserInfo {
    private final String nickname;
    private final String thumbnailUrl;
    private final PremiumStatus premiumStatus;

    public UserInfoImpl(String nickname, String thumbnailUrl, PremiumStatus premiumStatus) {
        this.nickname = nickname;
        this.thumbnailUrl = thumbnailUrl;
        this.premiumStatus = premiumStatus;
    }

    @Override
    @Deprecated
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getDisplayName() {
        return nickname;
    }

    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public PremiumStatus getPremiumStatus() {
        return premiumStatus;
    }
}

/*
 * Profile value that wraps an identifier value holder and adds a nickname, a thumbnail URL and a
 * premium flag. The flag starts false and is set afterwards through setPremium, which
 * UserProfileParser does only when the JSON carries it.
 */
package jp.solveren.android.boqz.user;

import jp.zalrenix.user.UserStatus;

public class UserProfile extends org.b.a.identity.impl.WrappedIdentifier implements UserStatus {
    private String nickname;
    private String thumbnailUrl;
    private boolean premium;

    public UserProfile(org.b.a.identity.ValueHolder wrapped, String nickname, String thumbnailUrl) {
        super(wrapped);
        this.nickname = nickname;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
	public String getNickname() {
        return nickname;
    }

    public void setPremium(boolean isPremium) {
        this.premium = isPremium;
    }

    @Override
    public boolean isPremium() {
        return premium;
    }
}

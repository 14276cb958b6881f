/*
 * Mutable UserProfile whose identity comes from the wrapped ValueHolder; its other fields are
 * filled by setters after construction, as UserProfileParser does.
 */
package jp.zalrenix.user;

import org.b.a.identity.ValueHolder;
import org.b.a.identity.impl.WrappedIdentifier;

public class UserProfileImpl extends WrappedIdentifier implements UserProfile {

    private String nickname;
    private String thumbnailUrl;
    private boolean premium;
    private boolean profileEmpty;

    /**
     * Only the id is required, so until the setters run, nickname and thumbnail are null and
     * premium is false.
     */
    public UserProfileImpl(ValueHolder id) {
        super(id);
    }

    @Override
    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setProfileEmpty(boolean profileEmpty) {
        this.profileEmpty = profileEmpty;
    }

    @Override
    public boolean isPremium() {
        return this.premium;
    }

    @Override
    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }
}

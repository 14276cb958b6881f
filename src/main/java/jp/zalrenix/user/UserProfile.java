/*
 * Profile that is also an Identifier, exposing the nickname, the premium flag and the thumbnail.
 */
package jp.zalrenix.user;

import org.b.a.identity.Identifier;

public interface UserProfile extends Identifier {
    String getNickname();
    boolean isPremium();
    String getThumbnailUrl();
}

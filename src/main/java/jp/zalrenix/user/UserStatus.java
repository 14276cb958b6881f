/*
 * View of a user's nickname and premium flag that is also an Identifier.
 */
package jp.zalrenix.user;

import org.b.a.identity.Identifier;

public interface UserStatus extends Identifier {

    String getNickname();

    boolean isPremium();
}

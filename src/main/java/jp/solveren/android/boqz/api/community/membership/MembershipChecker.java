/*
 * Synchronous membership check for one community using the given login session.
 */
package jp.solveren.android.boqz.api.community.membership;

import jp.a.a.a.login.LoginOutcome;

public interface MembershipChecker {
    boolean isMember(String communityId, LoginOutcome loginOutcome);
}

/*
 * Task that, given a LoginOutcome, asks the owning AsyncMembership's shared checker whether the
 * user is a member of the stored community id, returning the answer boxed as Boolean.
 */
package jp.solveren.android.boqz.api.community.membership;

import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginTask;

class MembershipCall extends LoginTask {

    final AsyncMembership outer;

    final String communityId;

    MembershipCall(AsyncMembership outer, String communityId) {
        this.outer = outer;
        this.communityId = communityId;
    }

    @Override public Object run(LoginOutcome loginOutcome) {
        return callIsMember(loginOutcome);
    }

    public Boolean callIsMember(LoginOutcome loginOutcome) {
        return outer.checker.isMember(communityId, loginOutcome);
    }
}

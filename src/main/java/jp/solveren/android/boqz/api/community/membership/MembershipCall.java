package jp.solveren.android.boqz.api.community.membership;

import jp.a.a.a.login.LoginOutcome;
import jp.lib.client.sdk.login.SessionTask;

class MembershipCall extends SessionTask {

    final AsyncMembership outer;

    final String communityId;

    MembershipCall(AsyncMembership outer, String communityId) {
        this.outer = outer;
        this.communityId = communityId;
    }

    /**
     * The primitive result is boxed here, so it is never null.
     */
    @Override public Object runWithSession(LoginOutcome loginOutcome) {
        return callIsMember(loginOutcome);
    }

    public Boolean callIsMember(LoginOutcome loginOutcome) {
        return outer.checker.isMember(communityId, loginOutcome);
    }
}

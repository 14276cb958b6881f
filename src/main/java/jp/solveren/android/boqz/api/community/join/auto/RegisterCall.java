/*
 * Task that runs one automatic registration once a LoginOutcome is available, delegating to the
 * registerRequest shared through the owning AsyncRegister with its stored community id.
 */
package jp.solveren.android.boqz.api.community.join.auto;

import jp.a.a.a.login.LoginOutcome;
import jp.a.a.a.login.LoginTask;

class RegisterCall extends LoginTask {

    final AsyncRegister outer;

    final long communityId;

    RegisterCall(AsyncRegister outer, long communityId) {
        this.outer = outer;
        this.communityId = communityId;
    }

    @Override public Object run(LoginOutcome loginOutcome) {
        return callRegister(loginOutcome);
    }

    public Void callRegister(LoginOutcome loginOutcome) {
        return outer.registerRequest.registerAutomatically(communityId, loginOutcome);
    }
}

/*
 * Checks community membership in the background: isMember wraps a MembershipCall in toCallable
 * with the client and submits it with the callback, returning the Future.
 */
package jp.solveren.android.boqz.api.community.membership;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;
import jp.solveren.http.ApiConfig;

import org.b.a.a.a_2;

public class AsyncMembership extends AsyncTaskBase implements MembershipApi {

    private final ApiConfig client;
    /**
     * Built from the same client and shared by every MembershipCall this instance creates.
     */
    final MembershipChecker checker;

    public AsyncMembership(ApiConfig client, Executor callExecutor, Executor callbackExecutor) {
        super(callExecutor, callbackExecutor);
        this.client = client;
        this.checker = new MembershipRequest(client);
    }

    @Override public Future isMember(String communityId, a_2 callback) {
        MembershipCall call = new MembershipCall(this, communityId);
        return submit(call.toCallable(client), callback);
    }
}

/*
 * Starts automatic community registration in the background: register wraps a new RegisterCall in
 * toCallable with the client and passes it with the callback to the inherited submit, returning
 * its Future.
 */
package jp.solveren.android.boqz.api.community.join.auto;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;
import jp.solveren.http.ApiConfig;

import org.b.a.a.a_2;

public class AsyncRegister extends AsyncTaskBase implements RegisterApi {

    private final ApiConfig client;
    /**
     * Created once per instance and shared by every RegisterCall this instance submits.
     */
    RegisterRequest registerRequest;

    public AsyncRegister(Executor callExecutor, Executor callbackExecutor, ApiConfig client) {
        super(callExecutor, callbackExecutor);
        this.client = client;
        this.registerRequest = new RegisterRequest();
    }

    @Override public Future register(long communityId, a_2 callback) {
        RegisterCall call = new RegisterCall(this, communityId);
        return submit(call.toCallable(client), callback);
    }
}

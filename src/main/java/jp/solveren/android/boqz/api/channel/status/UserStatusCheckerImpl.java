/*
 * Runs the bookmark-status check in the background. It builds a UserStatusTask, turns it into a
 * Callable with the ApiConfig, and submits it with the callback; screenName is passed on as the
 * task's channel id.
 */
package jp.solveren.android.boqz.api.channel.status;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.solveren.http.ApiConfig;
import jp.a.a.a.login.AsyncTaskBase;

import org.b.a.a.a_2;

public class UserStatusCheckerImpl extends AsyncTaskBase implements UserStatusChecker {
    private final ApiConfig config;
    /**
     * Package-private so UserStatusTask can call it through its owner.
     */
    final UserStatusApi api;

    public UserStatusCheckerImpl(ApiConfig config, Executor httpExecutor, Executor dispatcher) {
        super(httpExecutor, dispatcher);
        this.config = config;
        api = new UserStatusApiImpl(config);
    }

    @Override
    public Future check(String screenName, a_2 callback) {
        return submit(new UserStatusTask(this, screenName).toCallable(config), callback);
    }
}

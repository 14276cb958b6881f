package jp.a.a.a.login;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.solveren.http.ApiConfig;

import org.b.a.a.a_2;

/**
 * Signs in with mail/tel and password through LoginRequester on the work executor; the callback
 * gets the Future of the UserContext.
 */
public class AsyncLogin extends AsyncTaskBase {

    private final ApiConfig config;

    public AsyncLogin(ApiConfig config, Executor executor, Executor callbackExecutor) {
        super(executor, callbackExecutor);
        this.config = config;
    }

    public Future execute(final String mailTel, final String password, a_2 callback) {
        return submit(new Callable() {
            @Override
            public Object call() {
                return new LoginRequester(config).login(mailTel, password);
            }
        }, callback);
    }

    /**
     * Signs in again with the stored credentials of the session; the callback gets the Future of
     * its LoginOutcome.
     */
    public Future execute(final LoginSession session, a_2 callback) {
        return submit(new Callable() {
            @Override
            public Object call() {
                return session.login();
            }
        }, callback);
    }
}

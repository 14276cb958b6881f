package jp.a.a.a.login;

import java.util.concurrent.Callable;

import jp.solveren.http.ApiConfig;

/**
 * A request that needs the current login. Its Callable reads the session from the config when
 * it runs, so a session set after the task was made is used.
 */
public abstract class LoginTask<T> {

    public abstract T run(LoginOutcome session);

    public Callable<T> toCallable(final ApiConfig config) {
        return new Callable<T>() {
            @Override
            public T call() {
                return run(config.getSession());
            }
        };
    }
}

/*
 * Asynchronous profile source. fetch wraps the user id in a ProfileLoadTask, submits it to the
 * base class together with the callback, and returns the resulting Future. The task then reads the
 * package-private api field to make the call.
 */
package jp.solveren.android.boqz.user;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncTaskBase;

/**
 * Loads profiles through AsyncTaskBase, using the two executors passed to the constructor.
 */
public class UserProfileLoader extends AsyncTaskBase implements UserProfileSource {

    UserProfileClient api;

    public UserProfileLoader(Executor networkExecutor, Executor callbackExecutor) {
        super(networkExecutor, callbackExecutor);
        api = new UserProfileClient();
    }

    @Override
    public Future fetch(long userId, org.b.a.a.a_2 callback) {
        return submit(new ProfileLoadTask(this, userId), callback);
    }

}

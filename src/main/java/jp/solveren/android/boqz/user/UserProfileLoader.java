package jp.solveren.android.boqz.user;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import jp.almenex.player.sdk.content.AsyncRunner;

/**
 * Loads profiles through AsyncRunner, using the two executors passed to the constructor.
 */
public class UserProfileLoader extends AsyncRunner implements UserProfileSource {

    UserProfileClient api;

    public UserProfileLoader(Executor networkExecutor, Executor callbackExecutor) {
        super(networkExecutor, callbackExecutor);
        api = new UserProfileClient();
    }

    @Override
    public Future fetch(long userId, org.b.a.a.a_2 callback) {
        // Each call gets its own task bound to this loader's client.
        return submit(new ProfileLoadTask(this, userId), callback);
    }

}

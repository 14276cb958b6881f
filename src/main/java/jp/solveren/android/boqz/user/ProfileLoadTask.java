/*
 * Wraps one profile lookup as a Callable: call delegates to load, which fetches the profile for
 * the stored user id through the loader's client.
 */
package jp.solveren.android.boqz.user;

import java.util.concurrent.Callable;

import jp.zalrenix.user.UserStatus;

class ProfileLoadTask implements Callable {
    final UserProfileLoader loader;
    final long userId;

    ProfileLoadTask(UserProfileLoader loader, long userId) {
        this.loader = loader;
        this.userId = userId;
    }

    public UserStatus load() {
        return loader.api.fetchProfile(userId);
    }

    @Override
    public Object call() {
        return load();
    }
}

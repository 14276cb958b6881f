package jp.solveren.android.app;

import java.util.concurrent.Future;

import jp.a.a.a.login.AsyncLogin;
import jp.a.a.a.login.LoginSession;
import jp.solveren.android.boqz.api.player.PlayerNotifier;
import jp.solveren.android.boqz.config.DeviceConfig;
import jp.solveren.android.executor.ExecutorProvider;
import jp.talrolor.client.lib.common.util.Logger;

import org.b.a.a.a_2;
import org.jdeferred.DoneCallback;

/**
 * Once the page's session is loaded at boot: when the page has no session and the stored
 * credentials signed in last time, signs in with them again without the form (the session keys go
 * to the page's storage through DeviceConfig.setSession), then tells the page.
 */
class StoredLoginCallback implements DoneCallback, a_2 {
    final MainActivity activity;

    StoredLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone(Object result) {
        DeviceConfig config = new DeviceConfig(activity);
        LoginSession session = (LoginSession) config.getClientConfig();
        if (!config.isEnabled() && session.isLoggedIn()) {
            new AsyncLogin(config, ExecutorProvider.getSerialExecutor(),
                    ExecutorProvider.getMainThreadExecutor()).execute(session, this);
        }
    }

    @Override
    public void a(Future future) {
        try {
            future.get();
            new PlayerNotifier().loggedIn2();
        } catch (Exception e) {
            // The page stays without a session; the login form can still be opened.
            Logger.warn(MainActivity.TAG, "auto login failed: " + e);
        }
    }
}

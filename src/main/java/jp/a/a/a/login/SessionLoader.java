/*
 * Logs in with the provider's stored user. On success it saves the session in the ApiConfig and
 * the profile in the UserProvider.
 */
package jp.a.a.a.login;

import jp.solveren.http.ApiConfig;
import jp.zalrenix.user.PremiumStatus;
import jp.zalrenix.user.UserContext;
import jp.zalrenix.user.UserInfo;
import jp.zalrenix.user.UserProvider;

public class SessionLoader implements LoginSession {

    private final ApiConfig store;
    private final UserProvider credentials;

    public SessionLoader(final ApiConfig store, final UserProvider credentials) {
        this.store = store;
        this.credentials = credentials;
    }

    @Override
    public LoginOutcome login() {
        final LoginRequester loader = new LoginRequester(store);
        final UserContext session = loader.loginWithRequest(credentials.getUser());
        final ErrorCode code = session.getUser().getStatus();
        // Any status other than NONE throws LoginRequiredException before anything is stored, so a
        // failed attempt leaves the earlier session untouched.
        if (code != ErrorCode.NONE) {
            throw new LoginRequiredException(code);
        }
        store.setSession(session.getUser());
        credentials.setProfile(session.getProfile());

        return session.getUser();
    }


    @Override
    public boolean isLoggedIn() {
        final UserInfo user = credentials.getUser();
        return user != null
                && user.getPremiumStatus() == PremiumStatus.OK;
    }

}

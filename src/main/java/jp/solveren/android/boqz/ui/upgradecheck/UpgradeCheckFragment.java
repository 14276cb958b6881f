/*
 * Shows the upgrade notice and, once the user confirms, resets the app's default preferences and
 * then writes the saved login back. onViewCreated attaches a ConfirmListener to the
 * UpgradeCheckView. On confirm, the listener calls loadCredentials, clearPreferences and login in
 * that order, then onFinished on the listener set here. Credentials are therefore read before the
 * clear and written after it.
 */
package jp.solveren.android.boqz.ui.upgradecheck;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.zalrenix.user.PremiumStatus;
import jp.zalrenix.user.UserInfo;
import jp.zalrenix.user.UserInfoImpl;
import jp.zalrenix.user.UserProvider;
import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.account.LoginStore;
import jp.solveren.android.app.R;

public class UpgradeCheckFragment extends Fragment {

    protected static final String tag = UpgradeCheckFragment.class.getSimpleName();
    private UpgradeCheckView view;
    UpgradeFinishedListener listener;

    public static UpgradeCheckFragment newInstance() {
        return new UpgradeCheckFragment();
    }

    // stores the previously saved login again after the preferences were cleared
    void login(UserInfo mail) {
        // A null result from loadCredentials means nothing is written.
        if (mail != null) {
            UserProvider store = new LoginStore(getActivity());
            String user = mail.getDisplayName();
            // The stored entry's display name and thumbnail URL become the user and pass of the
            // new entry, and its premium status is reset to UNKNOWN.
            String pass = mail.getThumbnailUrl();

            Logger.info(tag, "mail: " + user);

            store.setUser(new UserInfoImpl(user, pass, PremiumStatus.UNKNOWN));
        }
    }

    final UserInfo loadCredentials() {
        // getActivity must be non-null here, so this runs only while the fragment is attached.
        LoginStore store = new LoginStore(getActivity());
        UserInfo stored = store.getUser();

        return stored;
    }

    final void clearPreferences() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Removes every key in the default preferences file; commit writes synchronously, so the
        // clear is finished before login runs.
        preferences.edit().clear().commit();
    }

    public void setListener(UpgradeFinishedListener listener) {
        this.listener = listener;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        // view is set only in onViewCreated, so this must not be called earlier.
        return view.handleKeyEvent(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(R.layout.upgrade_fragment, null);
    }

    @Override
    public void onViewCreated(View root, Bundle savedState) {
        view = (UpgradeCheckView) root.findViewById(R.id.upgrade);
        view.setListener(new ConfirmListener(this));
    }

}

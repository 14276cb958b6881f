/*
 * On confirmation, reads the stored login, clears the default shared preferences, writes the login
 * back, then notifies the fragment's finished listener if one is set.
 */
package jp.solveren.android.boqz.ui.upgradecheck;

import jp.zalrenix.user.UserInfo;

class ConfirmListener implements UpgradeConfirmListener {
    final UpgradeCheckFragment fragment;

    ConfirmListener(UpgradeCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        UserInfo mail = fragment.loadCredentials();
        fragment.clearPreferences();
        fragment.login(mail);

        if (fragment.listener != null) {
            fragment.listener.onFinished();
        }
    }
}

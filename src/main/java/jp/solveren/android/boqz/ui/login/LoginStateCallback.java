/*
 * Receives the settled result of the two storage reads started in loadIntroduction and applies it
 * to the fragment before revealing the login form.
 */
package jp.solveren.android.boqz.ui.login;

import android.view.View;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.api.player.PlayerScreenType;
import jp.solveren.android.boqz.promise.RejectReasons;

class LoginStateCallback implements AlwaysCallback {

    final LoginFragment fragment;

    LoginStateCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Result 0 is the introduction string, mapped to a PlayerScreenType, and result 1 is the
     * session flag, matching the order passed to when. A rejection is only logged, so screen and
     * hasSession keep their defaults; either way the form is shown and mail/tel is focused.
     */
    public void handleState(Promise.State state,
            MultipleResults resolved,
            OneReject rejected) {
        switch (state) {
            case RESOLVED:
                fragment.screen = PlayerScreenType.fromValue((String) resolved.get(0).getResult());
                fragment.hasSession = (Boolean) resolved.get(1).getResult();
                break;

            case REJECTED:
                Logger.debug(LoginFragment.tag,
                        "StorageIOException: " + RejectReasons.extractException(rejected));
                break;
        }

        fragment.loginView.setVisibility(View.VISIBLE);
        fragment.loginView.focusMailTel();
    }

    /**
     * Casts the untyped always arguments to the multiple-promise result and reject types that when
     * produces.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onAlways(Promise.State state, Object result, Object reject) {
        handleState(state,
                (MultipleResults) result,
                (OneReject) reject);
    }
}

/*
 * Keeps the login fields' cursor views, caret and soft keyboard in step with focus.
 */
package jp.solveren.android.boqz.ui.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jp.solveren.android.boqz.ui.base.BoqzEditText;
import jp.solveren.android.boqz.ui.dialog.RestrictedMotionDialog;

class LoginFocusChangeListener implements View.OnFocusChangeListener {
    final LoginView loginView;

    LoginFocusChangeListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Any view other than the mail/tel field gets the password cursor, so this listener should
        // be attached only to those two fields.
        View cursor = (view == loginView.mailTelEdit) ? loginView.mailTelCursor : loginView.passwordCursor;
        InputMethodManager imm = (InputMethodManager) loginView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Gaining focus puts the caret after the last character; losing it hides the cursor and
        // dismisses the soft keyboard.
        if (hasFocus) {
            ((BoqzEditText)view).setSelection(((BoqzEditText)view).getText().length());
            cursor.setVisibility(View.VISIBLE);
        } else {
            cursor.setVisibility(View.GONE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // When isAusts holds, setRestricted is called with the focus state; the cast requires the
        // login view's context to be an Activity.
        if (loginView.sessionStore.isAusts()) {
            RestrictedMotionDialog.setRestricted((Activity)loginView.getContext(), hasFocus);
        }
    }
}

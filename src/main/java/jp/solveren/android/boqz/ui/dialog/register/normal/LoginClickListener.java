/*
 * Forwards a click on the login button of the contents view to that view's
 * RegisterContentsListener, and does nothing while no listener is set.
 */
package jp.solveren.android.boqz.ui.dialog.register.normal;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final NormalRegisterDialogContentsView contents;

    LoginClickListener(NormalRegisterDialogContentsView contents) {
        this.contents = contents;
    }

    @Override
    public void onClick(View v) {
        if (contents.mListener != null) {
            contents.mListener.onLoginClick();
        }
    }
}

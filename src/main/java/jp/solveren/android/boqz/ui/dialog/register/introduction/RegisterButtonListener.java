/*
 * Click listener on the register button that calls onRegisterSelected on the contents view's
 * listener, and does nothing while that listener is null.
 */
package jp.solveren.android.boqz.ui.dialog.register.introduction;

import android.view.View;

class RegisterButtonListener implements View.OnClickListener {
    final AbstractIntroductionDialogContentsView view;

    RegisterButtonListener(AbstractIntroductionDialogContentsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onRegisterSelected();
        }
    }
}
